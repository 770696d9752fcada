/*
 * Inflates a failure-status layout, holding an error text and an image, into this FrameLayout when
 * constructed. It keeps no binding, so the children can't be reached through this class.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings

class MessageFailureStatusView : FrameLayout {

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


    /**
     * Looking up tvErrorStatus and tvImage, and casting the root to LinearLayout, makes
     * construction fail at once if either child is missing or the root has another type.
     */
    fun inflateLayout() {
        // throws when a required child view is missing from the inflated layout
        fun <T : View> View.findRequiredViewById(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.view_message_failure_status, this, false)
        addView(rootView)

        val tvErrorStatus = rootView.findRequiredViewById<TextView>(R.id.tvErrorStatus);
        val tvImage = rootView.findRequiredViewById<ImageView>(R.id.tvImage);
        val container = rootView as LinearLayout
    }
}
