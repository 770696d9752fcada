/*
 * Inflates a layout whose root is a single TextView and wraps it in a binding.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.databinding.UrlItemBinding

class UrlItemView : FrameLayout {
    var binding: UrlItemBinding? = null

    constructor(context: Context) : super(context) {
        inflateView(context)
    }

    fun inflateView(context: Context){
        val layoutInflater = LayoutInflater.from(context)
        val rootView = layoutInflater.inflate(R.layout.view_item_url_item, this, false).also {
            addView(it)
        }

        // A null root fails here with a named exception before the cast below.
        if (rootView == null) throw NullPointerException("rootView")

        // The root is passed twice because the layout's root view is itself the text view.
        binding = UrlItemBinding(
            rootView as TextView,
            rootView
        )
    }
}
