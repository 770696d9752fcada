/*
 * Holds a MultipleOptionsListView as a RecyclerView row, with no binding logic.
 */
package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.MultipleOptionsListView

class ListViewHolder(val view: MultipleOptionsListView) : RecyclerView.ViewHolder(view)
