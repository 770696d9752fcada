/*
 * Holds a ChatImageView as a RecyclerView row, with no binding logic here.
 */
package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.ChatImageView

class ChatImageViewHolder(val view: ChatImageView) : RecyclerView.ViewHolder(view)
