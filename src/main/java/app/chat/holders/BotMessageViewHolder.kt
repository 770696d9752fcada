/*
 * Holds a BotMessageView as a RecyclerView row, with no binding logic here.
 */
package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.BotMessageView

class BotMessageViewHolder(
    val view: BotMessageView
) : RecyclerView.ViewHolder(view)
