/*
 * Holds a YoutubeVideoView as a RecyclerView row, with no binding logic.
 */
package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.YoutubeVideoView

class YoutubeVideoViewHolder(val view: YoutubeVideoView) : RecyclerView.ViewHolder(view)
