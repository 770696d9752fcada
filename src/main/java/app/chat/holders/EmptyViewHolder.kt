package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.UserMessageView

/**
 * Holds a view but binds no data; its rows just show the view as inflated.
 */
class EmptyViewHolder(val binding: UserMessageView) : RecyclerView.ViewHolder(binding)
