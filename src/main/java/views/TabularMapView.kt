/*
 * Tabular item view that inflates the shared tabular layout through its generated binding and also
 * hands out the binding's mapViewLight, so callers can reach the map directly.
 */
package views

import app.databinding.TabularValueBinding
import android.content.Context
import android.view.LayoutInflater
import com.google.android.gms.maps.MapView

/**
 * Custom view for tabular map view
 * @class TabularMapView
 * */
class TabularMapView : AbstractTabularView {

    var binding: TabularValueBinding? = null

    constructor(context: Context) : super(context) {
        inflateViews(context)
    }

    fun inflateViews(context: Context) {
        binding = TabularValueBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun getMapView(): MapView?{
        return binding?.mapViewLight
    }
}
