/*
 * Wraps the quick menu grid layout in a FrameLayout and exposes its binding publicly, so callers
 * fill and wire the inflated children directly. init sets the binding during construction.
 */
package ai.lanromex.openbot.view.customviews

import app.databinding.FlexPairBinding

import ai.lanromex.openbot.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

class BottomQuickMenuGridView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var binding: FlexPairBinding? = null


    init {
        initViews()
    }


    private fun initViews() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_bottom_quick_menu_grid, this, false)
        addView(view)
        binding = FlexPairBinding.bind(view)
    }
}
