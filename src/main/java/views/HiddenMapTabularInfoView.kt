/*
 * A tabular info bubble that inflates the shared tabular layout straight into itself and hides its
 * map view, so only the dropdowns and button show.
 */
package views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.databinding.TabularInfoBinding

class HiddenMapTabularInfoView(mContext: Context) : BaseTabularInfoView(mContext) {

    var binding: TabularInfoBinding? = null

    init {
        initBinding(context)
    }

    fun initBinding(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = TabularInfoBinding.inflate(inflater, this, true)
        binding?.mapViewLight?.visibility = View.GONE
    }

}
