/*
 * Holds an ImageCarouselView as a RecyclerView row, with no binding logic.
 */
package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.ImageCarouselView

class ImageCarouselViewHolder(val view: ImageCarouselView) : RecyclerView.ViewHolder(view)
