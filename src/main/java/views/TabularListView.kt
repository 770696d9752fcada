/*
 * Tabular item view whose generated binding inflates and attaches the tabular layout; rendering is
 * left to the inherited bindTabularItem.
 */
package views

import app.databinding.TabularValueBinding
import android.content.Context
import android.view.LayoutInflater

class TabularListView : AbstractTabularView {

    var binding: TabularValueBinding? = null

    constructor(context: Context) : super(context) {
        inflateViews(context)
    }

    fun inflateViews(context: Context) {
        binding = TabularValueBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
