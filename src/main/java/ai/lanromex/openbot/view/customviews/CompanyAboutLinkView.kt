/*
 * Shows a single link text whose color and click handler come from the caller, and whose layout is
 * inflated once during construction.
 */
package ai.lanromex.openbot.view.customviews

import app.databinding.ConstraintTextBinding

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.common.IOpenUrlData

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

class CompanyAboutLinkView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * This stays null only until init inflates the layout.
     */
    private var binding: ConstraintTextBinding? = null

    init {
        initViews(context)
    }

    fun setColor(color: Int) {
        binding?.text?.setTextColor(color)
    }

    /**
     * The text is tagged with an IOpenUrlData before the listener is set, so the handler can read
     * the target from the clicked view's tag.
     */
    fun setData(onClickListener: OnClickListener) {
      binding?.text?.run {
            tag = IOpenUrlData("https://www.vendor.example")
        }
        binding?.text?.setOnClickListener(onClickListener)
    }

    private fun initViews(context: Context) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_company_about_link, this, false)
        addView(view)
        binding = ConstraintTextBinding.bind(view)
    }


}
