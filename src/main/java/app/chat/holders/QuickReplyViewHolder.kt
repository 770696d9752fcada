/*
 * Holds a MessagesView as a RecyclerView row, with no binding logic.
 */
package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.MessagesView

class QuickReplyViewHolder(val view: MessagesView) : RecyclerView.ViewHolder(view)
