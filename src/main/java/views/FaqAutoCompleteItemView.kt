/*
 * Wraps a single TextView row for FAQ autocomplete suggestions: init inflates the layout and
 * builds the binding, and setData puts a title into it.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.databinding.FaqAutoCompleteItemBinding

class FaqAutoCompleteItemView(context: Context) : FrameLayout(context){

    var binding: FaqAutoCompleteItemBinding? = null
    fun setData(title: String?) {
        binding?.text?.text = title
    }

    fun inflateItem(context: Context){
        val root = LayoutInflater.from(context).inflate(R.layout.view_faq_auto_complete_item, this, false)
        addView(root)
        if (root == null) throw NullPointerException("rootView")
        // The layout's root must itself be the TextView, and it is passed both as the root and as
        // the text view.
        binding = FaqAutoCompleteItemBinding(root as TextView, root)
    }

    init {
        inflateItem(context)
    }
}
