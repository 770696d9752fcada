/*
 * Holds a DialogueCarousalView as a RecyclerView row, with no binding logic.
 */
package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.DialogueCarousalView

class CarouselViewHolder(val view: DialogueCarousalView) : RecyclerView.ViewHolder(view)
