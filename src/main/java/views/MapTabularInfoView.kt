/*
 * A tabular info bubble that inflates the shared tabular layout into itself with the map shown. It
 * hands that MapView out through getMapView so callers can manage the map.
 */
package views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.maps.MapView
import app.databinding.TabularInfoBinding

class MapTabularInfoView(mContext: Context) : BaseTabularInfoView(mContext) {

    var binding: TabularInfoBinding? = null

    init {
        initBinding(context)
    }

    fun initBinding(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = TabularInfoBinding.inflate(inflater, this, true)
        binding?.mapViewLight?.visibility = View.VISIBLE
    }

    fun getMapView(): MapView? {
        return binding?.mapViewLight
    }

}
