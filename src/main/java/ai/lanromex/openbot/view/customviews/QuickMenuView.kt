/*
 * Hosts an inflated layout as the only child of a FrameLayout and exposes a binding over that
 * child. Every constructor runs initViews, so the binding is set as soon as construction ends.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.SplitLinearBinding

class QuickMenuView : FrameLayout {
    var binding: SplitLinearBinding? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        initViews()
    }
    /**
     * The layout is inflated with attachToRoot false and then added by hand, and the binding is
     * made from that child rather than from this view. Calling this again would add a second child
     * and replace binding.
     */
    fun initViews() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_quick_menu, this, false)
        this.addView(view)
        binding = SplitLinearBinding.bind(view)
    }
}
