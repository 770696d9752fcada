package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.YoutubeVideoView

class ImageViewHolder(val view: YoutubeVideoView) : RecyclerView.ViewHolder(view)
