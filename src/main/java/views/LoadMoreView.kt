/*
 * Inflates the load-more row with its progress bar into a FrameLayout; setData then tints the
 * content view's background.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import app.databinding.SimpleContainerBinding
import app.text.tintDrawable

class LoadMoreView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    var binding: SimpleContainerBinding? = null

    init {
        inflateLayout()
    }

    /**
     * Does nothing when the content view has no background. The tint itself is applied through the
     * tintDrawable extension.
     */
    fun setData(tintColor: Int) {
        binding?.content?.background?.tintDrawable(tintColor)
    }

    fun inflateLayout() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_item_load_more, this, false)
        addView(rootView)
        val id = R.id.pbLoadMore
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, id) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
        )
        // The root view is passed both as the RelativeLayout root and as the third view, so it
        // must be a RelativeLayout.
        binding = SimpleContainerBinding((rootView as RelativeLayout), progressBar, rootView)
    }
}
