/*
 * Shows a header title above one child item view per greeting message, using a layout that
 * initViews inflates and binds in every constructor. setData may be called repeatedly: on null it
 * hides the view, otherwise it clears the old items and then adds the new ones.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessageWithHeader
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.FrameRowBinding
import views.GreetingMessageItemView

class GreetingMessageView : FrameLayout {
    var binding: FrameRowBinding? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    fun setData(iGreetingMessage: IGreetingMessageWithHeader?) {
        if (iGreetingMessage == null) {
            // A null greeting hides the whole view rather than showing an empty header.
            visibility = GONE
            return
        }
        visibility = VISIBLE
        binding?.title?.text = iGreetingMessage.headerMessage

        // Clearing first stops repeated setData calls from stacking items left over from earlier
        // greetings.
        binding?.container?.removeAllViews()
        iGreetingMessage.messages.forEach { msg ->
            val item = GreetingMessageItemView(context).apply {
                setData(msg.message)
            }
            binding?.container?.addView(item)
        }

        // An empty list keeps the title visible but hides the container and the divider together.
        val visible = if (iGreetingMessage.messages.isNullOrEmpty()) GONE else VISIBLE
        binding?.container?.visibility = visible
        binding?.divider?.visibility = visible
    }

    fun setBgStripColor(color: Int) {
        binding?.separator?.setBackgroundColor(color)
    }

    fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_chat_top_journey, this, false)
        addView(view)
        binding = FrameRowBinding.bind(view)
    }
}
