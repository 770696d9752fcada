/*
 * Wraps a URL option view for a RecyclerView row and binds one item into it.
 */
package app.chat.holders

import ai.lanromex.openbot.model.pojos.internal.chat.IAdvancedUrlItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import views.AdvancedUrlView

class AdvancedUrlViewHolder(val view: AdvancedUrlView) :
    RecyclerView.ViewHolder(view) {

    fun bind(data: IAdvancedUrlItem?, bubbleColor: Int, bubbleNoTailColor: Int, clickListener: View.OnClickListener) {
        // Does nothing if the view has no binding. Otherwise it shows the item's URL text as an
        // option, puts the item itself on the view's tag, and attaches the given click listener.
        view.binding?.let {
            it.optionText.setOption(data?.urlText, false, bubbleColor, bubbleNoTailColor)
            it.optionText.tag = data
            it.optionText.setOnClickListener(clickListener)
        }
    }
}
