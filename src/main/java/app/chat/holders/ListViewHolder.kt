package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.MultipleOptionsView2

class ListViewHolder(val view: MultipleOptionsView2) : RecyclerView.ViewHolder(view)
