/*
 * Binds a tabular-value chat item by passing the list view's container, value, map, divider and
 * time views, the item and the colours to bindTabularItem. MapItemViewHolder makes the same call
 * before drawing its map.
 */
package app.chat.holders

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem
import androidx.recyclerview.widget.RecyclerView
import views.TabularListView

class TabularItemViewHolder(val binding: TabularListView) : RecyclerView.ViewHolder(binding) {
    fun bind(item: ITabularValueItem?, cardColor: Int, textColor: Int) {
        binding.bindTabularItem(
            this.binding.binding?.rlMessageContainer,
            this.binding.binding?.cardInnerContainer,
            this.binding.binding?.tabularValues,
            this.binding.binding?.mapViewLight,
            this.binding.binding?.mapDivider,
            this.binding.binding?.tvTime,
            item,
            cardColor,
            textColor
        )
    }
}
