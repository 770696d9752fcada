/*
 * Holds an ItemUrlsView as a RecyclerView row, with no binding logic.
 */
package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.ItemUrlsView

class UrlsViewHolder(val view: ItemUrlsView) : RecyclerView.ViewHolder(view)
