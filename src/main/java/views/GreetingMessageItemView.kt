/*
 * Hosts one greeting caption, inflated once in the constructor. Callers either call setData or
 * write to binding.caption directly, and a null message leaves the caption empty.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.TextPairItemBinding

class GreetingMessageItemView(mContext: Context) : FrameLayout(mContext) {
    var binding: TextPairItemBinding? = null

    init {
        inflateViews()
    }

    fun inflateViews() {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_greeting_message_item, this, false)
        addView(view)

        TextPairItemBinding.bind(view)?.let {
            binding = it
        }
    }

    fun setData(message: String?) {
        binding?.caption?.text = message
    }

}
