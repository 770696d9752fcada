/*
 * Inflates a layout made of a single TextView for one row of a FAQ conflict list and wraps that
 * TextView in a LabelValueBinding.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.databinding.LabelValueBinding

/**
 * Custom view for faq conflict item
 * @class FaqConflictChildView
 * */
class FaqConflictChildView : FrameLayout {

    var binding: LabelValueBinding? = null

    constructor(context: Context) : super(context) {
        inflateViews(context)
    }


    fun inflateViews(context: Context) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_item_faq_conflict_child, this, false)
        addView(contentView)
        if (contentView != null) {
            val label = contentView as TextView
            // The layout root is itself the TextView, so it serves as both the binding root and
            // its label; a root of any other type fails the cast.
            this.binding = LabelValueBinding(label, label)
            return
        }
        throw NullPointerException("rootView")
    }
}
