/*
 * Hosts a closable welcome panel. Construction inflates the layout, exposes its close icon and
 * item container through a public binding, and wires the icon to hide this whole view.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.databinding.ConstraintContainerBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

class WelcomeDataView : FrameLayout {

    /**
     * Set by inflateViews during construction. The container is reachable only through this
     * binding, and this class adds nothing to it.
     */
    var binding: ConstraintContainerBinding? = null

    constructor(context: Context) : super(context) { inflateViews() }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { inflateViews() }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { inflateViews() }

    fun inflateViews() {
        val rootView = LayoutInflater
            .from(context)
            .inflate(R.layout.view_welcome_data, this, false)
        addView(rootView)

        val ivClose = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivClose)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                rootView.resources.getResourceName(R.id.ivClose)
            ))
        val llWelcomeDataContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llWelcomeDataContainer)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                rootView.resources.getResourceName(R.id.llWelcomeDataContainer)
            ))
        // The layout root must be a ConstraintLayout or this cast throws.
        binding = ConstraintContainerBinding(rootView as ConstraintLayout, ivClose, llWelcomeDataContainer)

        ivClose.setOnClickListener {
            // This hides the FrameLayout itself rather than just the inflated root. Nothing here
            // shows it again, so the panel stays GONE until other code resets its visibility.
            visibility = View.GONE
        }
    }
}
