/*
 * Binds tabular info the same way MapViewHolder does, but with no map step. It passes the
 * binding's item list, time, message container and action button, along with the item, colour and
 * listener, to bindTabularInfo.
 */
package app.chat.holders

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import views.HiddenMapTabularInfoView

class TabularInfoViewHolder(val view: HiddenMapTabularInfoView) : RecyclerView.ViewHolder(view) {

    fun bind(data: ITabularInfoItem?, bubbleColor: Int, clickListener: View.OnClickListener) {
        val binding = view.binding
        view.bindTabularInfo(binding?.llTabularItems, binding?.tvTime, binding?.rlMessageContainer, binding?.actionButton, data, bubbleColor, clickListener)
    }
}
