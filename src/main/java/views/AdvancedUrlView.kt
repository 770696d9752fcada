/*
 * Inflates its row layout once in the constructor and keeps a binding to it, so callers fill the
 * row's views through that binding.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.OptionItemBinding

class AdvancedUrlView(mContext: Context) : FrameLayout(mContext) {

    var binding: OptionItemBinding? = null

    init {
        initViews(context)
    }

    fun initViews(context: Context) {
        // The view is inflated without attaching and then added, so the returned view is the
        // layout root that gets bound below.
        val view = LayoutInflater.from(context).inflate(R.layout.view_item_advanced_url, this, false)
        addView(view)

        binding = OptionItemBinding.bind(view)
    }


}
