/*
 * Inflates one row of a tabular item, a layout whose root is a single TextView, and wraps it in a
 * ViewTabularValueItemBinding; AbstractTabularView fills that TextView through binding.subtitle.
 */
package views

import app.databinding.ViewTabularValueItemBinding
import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Custom view for tabular item
 * @class TabularValueItemView
 * */
class TabularValueItemView  : FrameLayout {

    var binding: ViewTabularValueItemBinding? = null

    constructor(context: Context) : super(context) {
        inflateViews(context)
    }

    fun inflateViews(context: Context) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_tabular_value_item, this, false)
        addView(contentView)
        if (contentView != null) {
            val label = contentView as TextView
            // The TextView is passed as both the binding root and its only child view.
            this.binding = ViewTabularValueItemBinding(label, label)
            return
        }
        throw NullPointerException("rootView")
    }
}
