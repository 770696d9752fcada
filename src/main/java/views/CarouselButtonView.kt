/*
 * Wraps the carousel button layout in a FrameLayout and keeps a HeadingBinding for it.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.databinding.HeadingBinding

class CarouselButtonView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    var binding: HeadingBinding? = null

    init {
        inflateLayout()
    }

    fun inflateLayout() {
        // Inflating against this parent without attaching gives the root the layout params from
        // its XML, and addView then attaches it.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_dialogue_carousal_button, this, false)
        addView(rootView)
        if (rootView == null) throw NullPointerException("rootView")
        binding = HeadingBinding((rootView as TextView), rootView)
    }
}
