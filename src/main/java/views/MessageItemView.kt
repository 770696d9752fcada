/*
 * Inflates the message item layout, whose root is a single TextView, into a FrameLayout and wraps
 * it in a ViewItemMessagesItemBinding.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.databinding.ViewItemMessagesItemBinding

class MessageItemView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    var binding: ViewItemMessagesItemBinding? = null

    init {
        inflateLayout()
    }

    fun inflateLayout() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_item_messages_item, this, false)
        addView(rootView)
        if (rootView == null) throw NullPointerException("rootView")
        // The same TextView fills both binding slots, and a root of any other type fails this
        // cast.
        binding = ViewItemMessagesItemBinding(rootView as TextView, rootView)
    }
}
