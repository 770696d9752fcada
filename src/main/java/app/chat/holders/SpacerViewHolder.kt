/*
 * Holds a CustomFormNoCardView as a RecyclerView row, with no binding logic.
 */
package app.chat.holders

import androidx.recyclerview.widget.RecyclerView
import views.CustomFormNoCardView

class SpacerViewHolder(val view: CustomFormNoCardView) : RecyclerView.ViewHolder(view)
