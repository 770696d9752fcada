/*
 * Shows tabular info plus an optional map pin in a chat row. The map is requested asynchronously
 * once, at construction, and may arrive before or after bind. For this reason both bind and
 * onMapReady call refreshMarker, which draws only once both a map and a location are present.
 */
package app.chat.holders

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import views.MapTabularInfoView

class MapViewHolder(
    val view: MapTabularInfoView
) : RecyclerView.ViewHolder(view), OnMapReadyCallback {

    var map: GoogleMap? = null //GoogleMap instance
    var latLng: LatLng? = null

    init {
        view.getMapView()?.let {
            // The MapView is created with no saved state; getMapAsync later calls onMapReady on
            // this holder.
            it.onCreate(null)
            it.getMapAsync(this)
        }
    }

    fun bind(data: ITabularInfoItem?, bubbleColor: Int, clickListener: View.OnClickListener) {
        val binding = view.binding
        view.bindTabularInfo(binding?.llTabularItems, binding?.tvTime, binding?.rlMessageContainer, binding?.actionButton, data, bubbleColor, clickListener)

        // A pin is shown only when the map is enabled and both coordinates are non-null. Otherwise
        // the location is cleared and the map wiped, so a reused holder does not show the previous
        // item's pin.
        if (data?.isMapEnabled == true && data.latitude != null && data.longitude != null) {
            latLng = LatLng(data.latitude, data.longitude)
            refreshMarker()
        } else {
            latLng = null
            map?.clear()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        MapsInitializer.initialize(view.context)
        map = googleMap
        refreshMarker()
    }

    /**
     * Returns silently while either the map or the location is missing. The map is centred at zoom
     * 13, then cleared before the single new marker is added.
     */
    fun refreshMarker() {
        (map ?: return).apply {
            val ll = latLng ?: return
            moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 13f))
            clear()
            addMarker(MarkerOptions().position(ll))
            mapType = GoogleMap.MAP_TYPE_NORMAL
            // Map taps are routed to a handler that does nothing.
            setOnMapClickListener { ignoreMapClick(it) }
        }
    }

    companion object {
        private fun ignoreMapClick(latLng: LatLng) {
        }
    }
}
