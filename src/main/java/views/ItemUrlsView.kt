/*
 * Inflates the layout for a message that holds URLs and exposes its card, inner container and time
 * view through a public binding. It fills in no data itself.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import app.databinding.ItemUrlsBinding

class ItemUrlsView : FrameLayout {
    var binding: ItemUrlsBinding? = null

    constructor(context: Context) : super(context) {
        inflateView(context)
    }

    /**
     * Uses the context passed in, not the view's own, and runs once from the constructor. A second
     * call would add another copy of the layout to this FrameLayout and replace the binding, while
     * the first copy stays attached.
     */
    fun inflateView(context: Context){
        val layoutInflater = LayoutInflater.from(context)
        val rootView = layoutInflater.inflate(R.layout.view_item_urls, this, false).also {
            addView(it)
        }

        // A required child view that the layout lacks is reported by its resource name
        val cvMessagesContainer = ViewBindings.findChildViewById<MaterialCardView>(rootView, R.id.cvMessagesContainer)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.cvMessagesContainer))
        val llMessagesContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llMessagesContainer)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.llMessagesContainer))
        val tvTime = ViewBindings.findChildViewById<ItemMessageTimeView>(rootView, R.id.tvTime)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvTime))

        // The root must be a RelativeLayout for the cast to succeed. The three children are passed
        // in the binding's constructor order.
        binding = ItemUrlsBinding(
            rootView as RelativeLayout,
            cvMessagesContainer,
            llMessagesContainer,
            tvTime
        )
    }
}
