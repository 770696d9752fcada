/*
 * Shows a chat item with tabular values and a location map. The MapView is set up once, when the
 * holder is constructed, and the GoogleMap arrives later and asynchronously. bind stores the
 * item's coordinates and onMapReady stores the map, and each of them calls updateMap. Since
 * updateMap only draws once both are present, the result is the same whichever arrives first.
 */
package app.chat.holders

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import views.TabularMapView

class MapItemViewHolder(val binding: TabularMapView) : RecyclerView.ViewHolder(binding), OnMapReadyCallback {
    var latLng: LatLng? = null
    var map: GoogleMap? = null

    init {
        this.binding.getMapView()?.let {
            // The MapView needs onCreate before getMapAsync can deliver a map. Passing null means
            // no saved state is restored.
            it.onCreate(null)
            it.getMapAsync(this)
        }
    }

    fun bind(item: ITabularValueItem?, cardColor: Int, textColor: Int) {
        binding.bindTabularItem(
            this.binding.binding?.rlMessageContainer,
            this.binding.binding?.cardInnerContainer,
            this.binding.binding?.tabularValues,
            this.binding.binding?.mapViewLight,
            this.binding.binding?.mapDivider,
            this.binding.binding?.tvTime,
            item,
            cardColor,
            textColor
        )
        val lat = item?.latitude
        val lng = item?.longitude

        if (lat != null && lng != null) {
            latLng = LatLng(lat, lng)

            updateMap()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        MapsInitializer.initialize(binding.context)
        this.map = googleMap

        updateMap()
    }

    fun updateMap() {
        val map = this.map
        val latLng = this.latLng

        // Returns quietly until both the map and a location are set, so whichever of bind and
        // onMapReady comes second does the drawing.
        if (map == null || latLng == null) return

        // Move the camera to the item's location and mark it
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13f))
        // Earlier markers are cleared first, so a recycled holder bound to a new location shows
        // only its own.
        map.clear()
        map.addMarker(MarkerOptions().position(latLng))
        map.mapType = GoogleMap.MAP_TYPE_NORMAL

        // An empty listener replaces any earlier one, so taps on the map trigger no action.
        map.setOnMapClickListener { }
    }
}
