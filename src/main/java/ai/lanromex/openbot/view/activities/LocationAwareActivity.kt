package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.model.pojos.internal.location.ILocation
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Base of every screen of the SDK: an AppCompat activity, so screens can set their own toolbar
 * and register for activity results. A live-chat form can carry the device's location along.
 */
abstract class LocationAwareActivity : AppCompatActivity() {

    /**
     * Hands the tapped view on with the last known location; without a granted location
     * permission, or with no fix yet, it goes on without one.
     */
    fun requestForLocation(view: View) {
        handleLiveChatFormClick(view, lastKnownLocation())
    }

    /** Continues a live-chat form tap once its location is known; the chat screen does the work. */
    open fun handleLiveChatFormClick(view: View, location: ILocation?) {}

    private fun lastKnownLocation(): ILocation? {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return null
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
                ?.let { ILocation(it.latitude, it.longitude) }
        } catch (e: SecurityException) {
            null
        }
    }
}
