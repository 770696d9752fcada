/*
 * Provides a FlexboxLayout container for option views: init inflates the layout and wraps it in
 * FlexContainerBinding.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.flexbox.FlexboxLayout
import app.databinding.FlexContainerBinding

class MultipleOptionsView(context: Context) : FrameLayout(context){

    var binding : FlexContainerBinding? = null

    fun initViews(){
        val root = LayoutInflater.from(context).inflate(R.layout.view_item_multiple_options, this, false)
        addView(root)
        if (root == null) throw NullPointerException("rootView")
        // The layout's root must be a FlexboxLayout, and it is passed both as the root and as the
        // container.
        binding = FlexContainerBinding(
                root as FlexboxLayout,
                root
        )
    }

    init {
        initViews()
    }

}
