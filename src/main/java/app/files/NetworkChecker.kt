package app.files

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The device-level connectivity check that the network state starts from. */
object NetworkChecker {
    /** Connected means an active network over Wi-Fi, cellular or Ethernet. */
    fun isConnected(application: Application): Boolean {
        val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or a network whose capabilities are unavailable, counts as
        // disconnected.
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } ?: return false
        // Only the transport is checked, not NET_CAPABILITY_VALIDATED, so a Wi-Fi without internet
        // access still counts as connected.
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }
}
