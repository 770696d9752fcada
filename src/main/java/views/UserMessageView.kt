/*
 * Builds the view for a user's chat message during construction. The layout holds a card with the
 * text, a time view and a failure status view. All of them are checked and wrapped in a public
 * binding, and no data is bound here.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import ai.lanromex.openbot.view.customviews.MessageFailureStatusView
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import app.databinding.ViewItemUserMessageBinding

/**
 * Wraps the view_item_user_message layout.
 */
class UserMessageView : FrameLayout {
    /**
     * Set during construction. If a required view is missing, the constructor throws before this
     * is ever assigned.
     */
    var binding: ViewItemUserMessageBinding? = null

    constructor(context: Context) : super(context) {
        inflateView()
    }

    /**
     * Inflates with attachToRoot false and adds the root by hand, so the returned view is the
     * layout root that is cast below. Calling this twice would stack two layouts.
     */
    fun inflateView(){
        val layoutInflater = LayoutInflater.from(context)
        val rootView = layoutInflater.inflate(R.layout.view_item_user_message, this, false).also {
            addView(it)
        }

        // A required child view that the layout lacks is reported by its resource name
        val rlMessageContainer = ViewBindings.findChildViewById<MaterialCardView>(rootView, R.id.rlMessageContainer)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.rlMessageContainer))
        val tvMessage = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvMessage)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvMessage))
        val tvTime = ViewBindings.findChildViewById<ItemMessageTimeView>(rootView, R.id.tvTime)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvTime))
        // The failure status view is required like the others, so a layout without it throws here.
        val vFailureStatus = ViewBindings.findChildViewById<MessageFailureStatusView>(rootView, R.id.vFailureStatus)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.vFailureStatus))

        // The root must be a RelativeLayout, and the four children are passed in the binding's
        // constructor order.
        binding = ViewItemUserMessageBinding(
            rootView as RelativeLayout,
            rlMessageContainer,
            tvMessage,
            tvTime,
            vFailureStatus
        )
    }
}
