package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.BotMessageView

class RecordViewHolder(
    val view: BotMessageView
) : RecyclerView.ViewHolder(view)
