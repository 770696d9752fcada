/*
 * Holds a FaqConflictView as a RecyclerView row, with no binding logic here.
 */
package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.FaqConflictView

class ChoiceViewHolder(
    val view: FaqConflictView
) : RecyclerView.ViewHolder(view)
