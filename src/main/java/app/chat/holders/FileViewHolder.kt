/*
 * Holds an ItemFileView as a RecyclerView row, with no binding logic here.
 */
package app.chat.holders

import ai.lanromex.openbot.view.customviews.ItemFileView
import androidx.recyclerview.widget.RecyclerView

class FileViewHolder(
    val view: ItemFileView
) : RecyclerView.ViewHolder(view)
