/*
 * Wraps a single spacer view whose height can be set, falling back to a small default dimension.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.DividerPairBinding

class VerticalSpaceView(context: Context) : FrameLayout(context) {
    var binding: DividerPairBinding? = null

    init {
        initView(context)
    }

    fun setData(data: Int?) {
        // A null height uses the common small vertical space, truncated to whole pixels.
        val height = data ?: resources.getDimension(R.dimen.common_vertical_space_small).toInt()
        // The params are reassigned rather than only mutated so the view requests a new layout;
        // nothing happens if the binding or params are null.
        binding?.divider?.layoutParams?.let {
            it.height = height
            binding?.divider?.layoutParams = it
        }
    }

    fun initView(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_vertical_space, this, false)
        addView(rootView)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        // The root is passed as both arguments, so divider is the root view itself.
        binding = DividerPairBinding(rootView, rootView)
    }
}
