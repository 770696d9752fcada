/*
 * Holds an ItemVideoView as a RecyclerView row, with no binding logic.
 */
package app.chat.holders

import ai.lanromex.openbot.view.customviews.ItemVideoView
import androidx.recyclerview.widget.RecyclerView

class VideoViewHolder(val view: ItemVideoView) : RecyclerView.ViewHolder(view)
