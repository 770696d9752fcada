/*
 * Draws a horizontal divider by inflating a fixed layout into this frame in every constructor.
 * setColor paints this frame's own background, not the inflated child's.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.ViewHorizontalDividerBinding

class HorizontalDividerView : FrameLayout {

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

    /**
     * The color is an ARGB int, as setBackgroundColor expects.
     */
    fun setColor(color: Int) {
        setBackgroundColor(color)
    }

    fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_horizontal_divider, this, false)
        addView(view)
        ViewHorizontalDividerBinding.bind(view)
    }
}
