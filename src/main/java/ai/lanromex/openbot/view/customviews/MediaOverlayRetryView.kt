/*
 * Builds an overlay with a failure message and a retry text button, inflated once from init and
 * exposed through binding. The view itself sets no text and no click listener.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.MediaOverlayRetryViewBinding

class MediaOverlayRetryView : FrameLayout {

    var binding: MediaOverlayRetryViewBinding? = null

    init {
        inflateLayout(context)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Construction throws if the inflated root is not a ConstraintLayout or if btRetry or
     * tvFailureMessage is missing.
     */
    fun inflateLayout(context: Context): Unit {
        // throws when a required child view is missing from the inflated layout
        fun <T : View> View.findRequiredViewById(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val inflater = LayoutInflater.from(context)
        // Inflating with this view as parent but without attaching gives the root FrameLayout
        // params, and addView then makes it this view's child.
        val rootView = inflater.inflate(R.layout.view_media_overlay_retry, this, false)
        addView(rootView)

        val btRetry = rootView.findRequiredViewById<TextView>(R.id.btRetry);
        val tvFailureMessage = rootView.findRequiredViewById<TextView>(R.id.tvFailureMessage);

        binding = MediaOverlayRetryViewBinding(
            rootView as ConstraintLayout,
            btRetry,
            tvFailureMessage,
        );
    }
}
