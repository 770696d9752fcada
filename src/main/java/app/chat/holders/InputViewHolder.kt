/*
 * Holds a ChatFormView as a RecyclerView row, with no binding logic here.
 */
package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.ChatFormView

class InputViewHolder(
    val view: ChatFormView
) : RecyclerView.ViewHolder(view)
