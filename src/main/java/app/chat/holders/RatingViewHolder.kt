package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.MultipleOptionsView

class RatingViewHolder(val view: MultipleOptionsView) : RecyclerView.ViewHolder(view)
