/*
 * Inflates a four-icon feedback layout into a FrameLayout and binds its four ImageViews. Callers
 * can tint all four icons and switch which icon of each pair is visible. Every constructor runs
 * initUi first, and setColor and updateVisibility act through binding, so they do nothing while it
 * is null.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.databinding.FourIconsBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings

class BotFeedbackView : FrameLayout {

    constructor(context: Context) : super(context) {
        initUi(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initUi(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initUi(context)
    }

    @JvmField
    var binding: FourIconsBinding? = null

    /**
     * This method is public, so calling it again inflates and adds a second copy of the layout and
     * points binding at the newest copy.
     */
    fun initUi(context: Context) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_bot_feedback, this, false)
        addView(view)
        // The id of the last looked-up child is reported if any required view is missing
        var id = R.id.ivThumbsDown
        val thumbsDown = ViewBindings.findChildViewById<ImageView>(view, id)
        if (thumbsDown != null) {
            id = R.id.ivThumbsDownFilled
            val thumbsDownFilled = ViewBindings.findChildViewById<ImageView>(view, id)
            if (thumbsDownFilled != null) {
                id = R.id.ivThumbsUp
                val thumbsUp = ViewBindings.findChildViewById<ImageView>(view, id)
                if (thumbsUp != null) {
                    id = R.id.ivThumbsUpFilled
                    val thumbsUpFilled = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (thumbsUpFilled != null) {
                        // All four lookups must succeed before the binding is built. The root must
                        // be a LinearLayout, or the cast throws.
                        binding = FourIconsBinding(
                            view as LinearLayout,
                            thumbsDown,
                            thumbsDownFilled,
                            thumbsUp,
                            thumbsUpFilled
                        )
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The same colour filter goes on all four icons, so the two icons of each pair always share
     * one tint whichever one is visible.
     */
    fun setColor(color: Int) {
        binding?.thirdIcon?.setColorFilter(color)
        binding?.fourthIcon?.setColorFilter(color)
        binding?.firstIcon?.setColorFilter(color)
        binding?.secondIcon?.setColorFilter(color)
    }

    /**
     * Each flag toggles one pair so that exactly one icon of it is visible. With thumbsUpSelected
     * true, thirdIcon is hidden and fourthIcon is shown, and false does the reverse.
     * thumbsDownSelected does the same for firstIcon and secondIcon, and both flags may be true at
     * once.
     */
    fun updateVisibility(thumbsUpSelected: Boolean, thumbsDownSelected: Boolean) {
        binding?.thirdIcon?.visibility = if (thumbsUpSelected) View.GONE else View.VISIBLE
        binding?.fourthIcon?.visibility = if (thumbsUpSelected) View.VISIBLE else View.GONE
        binding?.firstIcon?.visibility = if (thumbsDownSelected) View.GONE else View.VISIBLE
        binding?.secondIcon?.visibility = if (thumbsDownSelected) View.VISIBLE else View.GONE
    }
}
