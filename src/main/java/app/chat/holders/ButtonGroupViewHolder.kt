package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.ImageCarouselView

class ButtonGroupViewHolder(val view: ImageCarouselView) : RecyclerView.ViewHolder(view)
