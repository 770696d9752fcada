/*
 * Inflates the welcome message card into a FrameLayout and binds its message text and top strip
 * into a WelcomeMessageBinding.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.databinding.WelcomeMessageBinding

class WelcomeMessageView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {
    var binding: WelcomeMessageBinding? = null

    init {
        inflateLayout()
    }

    fun inflateLayout() {
        // Inflating with this as the parent but unattached keeps the XML layout params; addView
        // then attaches the card.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_welcome_message, this, false)
        addView(rootView)

        val tvMessageId = R.id.tvMessage
        val vTopStripId = R.id.vTopStrip
        val tvMessage: TextView? = ViewBindings.findChildViewById(rootView, tvMessageId)
        val vTopStrip = ViewBindings.findChildViewById<View>(rootView, vTopStripId)

        // Both views must exist, with the message checked first, and the root must be a CardView.
        // Otherwise construction throws, either naming the missing view's resource or failing the
        // cast.
        binding = tvMessage?.let { textView ->
            vTopStrip?.let { view ->
                WelcomeMessageBinding(rootView as CardView, textView, view)
            } ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(vTopStripId)))
        } ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(tvMessageId)))
    }
}
