/*
 * Holds a LoadMoreView as a RecyclerView row, with no binding logic.
 */
package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.LoadMoreView

class ProgressViewHolder(val view: LoadMoreView) : RecyclerView.ViewHolder(view)
