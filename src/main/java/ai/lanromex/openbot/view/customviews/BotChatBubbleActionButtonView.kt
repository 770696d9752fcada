/*
 * Wraps a chat-bubble action button layout in a FrameLayout so it can show either as a button or
 * as a progress spinner. Every constructor runs initUi, which inflates the layout, looks up the
 * button and the progress bar, and stores them in binding. After that, bindAction sets the text,
 * tag, click handling, enabled state and hidden state in one call.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.databinding.LoadingButtonBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

class BotChatBubbleActionButtonView : FrameLayout {

    constructor(context: Context) : super(context) {
        initUi(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initUi(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initUi(context)
    }

    @JvmField
    var binding: LoadingButtonBinding? = null

    fun initUi(context: Context) {
        // The inflate call passes this as root only so that layout params are built for a
        // FrameLayout. Attaching is left to the addView call.
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_bot_chat_bubble_action_button, this, false)
        addView(view)
        // The id of the last looked-up child is reported if any required view is missing
        var id = R.id.button
        val button = ViewBindings.findChildViewById<Button>(view, id)
        if (button != null) {
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id)
            if (progressBar != null) {
                // The cast assumes the layout's root is a LinearLayout; if it is not, this throws
                // ClassCastException.
                binding = LoadingButtonBinding(view as LinearLayout, button, progressBar)
                return
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The background colour is reset on every call. For example, with enabled false and hidden
     * true, the button is disabled, drawn at 0.6 alpha and made INVISIBLE. It keeps its space
     * while the progress bar shows in its place, and with hidden false the progress bar is GONE.
     */
    fun bindAction(
        text: String?,
        tag: Any?,
        enabled: Boolean,
        hidden: Boolean,
        onClickListener: View.OnClickListener,
    ) {
        binding?.button?.setBackgroundColor(
            ContextCompat.getColor(
                this.context, R.color.button_blue
            )
        )
        binding?.button?.text = text
        binding?.button?.tag = tag
        binding?.button?.setOnClickListener(onClickListener)
        binding?.let {
            it.button.isEnabled = enabled
            it.button.alpha = if (enabled) 1.0f else 0.6f
            it.button.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
            it.progressBar.visibility = if (hidden) View.VISIBLE else View.GONE
        }
    }
}
