/*
 * Places a LinearLayout inflated from view_quick_menu_list inside this FrameLayout and exposes it
 * through binding. The same LinearLayout fills both arguments of the binding, and this class adds
 * no children to it.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.databinding.StackedLinearBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

class QuickMenuListView : FrameLayout {

    var binding: StackedLinearBinding? = null

    init {
        inflateLayout()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        // The root gets FrameLayout params from this parent and must be a LinearLayout, or the
        // cast below throws.
        val rootView = inflater.inflate(R.layout.view_quick_menu_list, this, false)
        addView(rootView)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }

        binding = StackedLinearBinding(
            rootView as LinearLayout,
            rootView,
        )
    }
}
