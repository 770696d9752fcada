/*
 * Shows a message's clock time as a small caption, inflated and bound in every constructor.
 * setTime either hides the caption or formats the given date into it.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.CaptionBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ItemMessageTimeView : FrameLayout {
    var binding: CaptionBinding? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }


    fun setTime(time: Date?, hide: Boolean?) {

        when {
            // Hiding wins even when a time is present, and a null hide flag counts as not hidden.
            hide == true -> binding?.caption?.visibility = GONE
            // A missing time hides the caption instead of leaving earlier text visible.
            time == null -> binding?.caption?.visibility = GONE
            else -> {
                // Formats with the device locale, and lowercasing then turns, for example, an
                // English 3:05 PM into 3:05 pm.
                val sdf = SimpleDateFormat("h:mm a", Locale.getDefault())
                val currentTimeStr = sdf.format(time)
                val finalTime = currentTimeStr.lowercase()
                binding?.caption?.text = finalTime
                binding?.caption?.visibility = VISIBLE
            }
        }
    }

    fun initViews(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_item_message_time, this, false)
        addView(view)
        binding = CaptionBinding.bind(view)
    }
}
