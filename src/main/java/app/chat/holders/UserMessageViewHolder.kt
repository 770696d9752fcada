package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.UserMessageView

class UserMessageViewHolder(val binding: UserMessageView) : RecyclerView.ViewHolder(binding)
