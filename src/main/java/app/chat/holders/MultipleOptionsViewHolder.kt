/*
 * Holds a MultipleOptionsView as a RecyclerView row, with no binding logic.
 */
package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.MultipleOptionsView

class MultipleOptionsViewHolder(val view: MultipleOptionsView) : RecyclerView.ViewHolder(view)
