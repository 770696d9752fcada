/*
 * Inflates the live chat status layout into a FrameLayout and exposes its status text through a
 * FrameTextBinding.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.databinding.FrameTextBinding

class LiveChatStatusView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    var binding: FrameTextBinding? = null

    init {
        inflateLayout(context)
    }

    fun inflateLayout(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_item_live_chat_status, this, false)
        addView(rootView)

        val id = R.id.tvStatusMessage
        // A layout without this text view fails construction with a NullPointerException naming
        // the resource, instead of leaving binding null.
        val textView = ViewBindings.findChildViewById<TextView>(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
        // The root must be a FrameLayout, or this cast throws.
        binding = FrameTextBinding(rootView as FrameLayout, textView)
    }
}
