/*
 * Renders one selectable option as rounded text with an optional new badge. setOption colors the
 * text and picks the background. When a background color is given, the text gets a filled rounded
 * shape. Otherwise it gets a transparent shape with a border in the text color.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.ItemOptionSimpleTextViewBinding
import app.text.setRoundedBackground

class ItemOptionSimpleTextView : FrameLayout {
    var binding: ItemOptionSimpleTextViewBinding? = null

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


    fun setOption(
        option: String?,
        isNew: Boolean,
        textColor: Int,
        bgColor: Int?
    ) {

        binding?.tvOptionName?.text = option
        // The badge shows only for new options and is hidden otherwise, so rebinding clears it.
        binding?.tvNew?.visibility = if (isNew) VISIBLE else GONE

        binding?.tvOptionName?.setTextColor(textColor)
        // The filled and the outlined backgrounds share this corner radius, so both variants keep
        // the same shape.
        val bgCornerSize = resources.getDimension(R.dimen.common_card_corner_radius)

        if (bgColor != null)
            binding?.tvOptionName.setRoundedBackground(bgColor, bgCornerSize)
        else {
            // The border width is truncated to whole pixels because setStroke takes an int.
            val bgBorderSize =
                resources.getDimension(R.dimen.chat_item_option_simple_text_bg_border_size).toInt()
            // Transparent fill with a rounded border in the text colour
            binding?.tvOptionName?.background = GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                cornerRadius = bgCornerSize
                setStroke(bgBorderSize, textColor)
            }
        }
    }

    fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_item_option_simple_text, this, false)
        addView(view)
        binding = ItemOptionSimpleTextViewBinding.bind(view)
    }
}
