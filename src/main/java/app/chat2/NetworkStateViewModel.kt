/*
 * Tracks whether the device has a usable network and publishes each change both as LiveData and to
 * one optional listener. The constructor requests internet-capable Wi-Fi, cellular or Ethernet
 * networks from ConnectivityManager with a callback, then seeds the state from NetworkChecker.
 * onCleared unregisters that same callback. Every callback event and the seed pass through
 * updateState, which drops quick repeats.
 */
package app.chat2

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.files.NetworkChecker
import app.files.SilentExceptionHandler
import java.util.Date

open class NetworkStateViewModel(application: Application) : AndroidViewModel(application) {
    interface NetworkStateListener {
        fun onConnectionStateChanged(connectionState: ConnectionState)
    }

    enum class ConnectionState {
        CONNECTED, DISCONNECTED
    }

    private val mutableConnectionState = MutableLiveData<ConnectionState>()
    val connectionState: LiveData<ConnectionState> = mutableConnectionState
    private var stateListener: NetworkStateListener? = null

    /**
     * With currentState DISCONNECTED and lastUpdateTime 0, the first updateState call always
     * publishes, since 0 + 500 is below any current time.
     */
    private var currentState: ConnectionState = ConnectionState.DISCONNECTED
    private var lastUpdateTime: Long = 0

    private val networkCallback: NetworkCallback = object : NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            updateState(ConnectionState.CONNECTED)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Only these three transports count as connected; a capability change on any other
            // transport reports DISCONNECTED.
            val connected = (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            updateState(if (connected) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            updateState(ConnectionState.DISCONNECTED)
        }
    }

    init {
        try {
            val builder = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)

            val connectivityManager = getConnectivityManager(application)
            connectivityManager?.requestNetwork(builder.build(), networkCallback)
        } catch (e: Exception) {
            SilentExceptionHandler.handleException(e)
        }

        // The starting state comes from NetworkChecker instead of waiting for the first callback.
        val state = if (NetworkChecker.isConnected(application))
            ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
        updateState(state)
    }

    override fun onCleared() {
        super.onCleared()

        try {
            val application = getApplication<Application>()
            val connectivityManager = getConnectivityManager(application)
            // Any exception here is ignored, for instance when registration in init had failed.
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
        }
    }

    fun setStateChangeListener(networkStateChangeListener: NetworkStateListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        stateListener = networkStateChangeListener
    }

    fun updateState(state: ConnectionState) {
        // A call is skipped only when it repeats the current state within 500 ms of the last
        // publish. For example, after a publish at t=1000, CONNECTED again at t=1300 is dropped
        // but at t=1600 is posted. A different state always goes through.
        if ((lastUpdateTime + 500) > Date().time && state == currentState) {
            return
        }
        lastUpdateTime = Date().time
        currentState = state
        // postValue hands the value to the main thread later, while the listener runs at once on
        // the calling thread.
        mutableConnectionState.postValue(state)
        stateListener?.onConnectionStateChanged(state)
    }

    fun getConnectivityManager(application: Application): ConnectivityManager? {
        // API 23 and later use the typed lookup; older versions cast the result of the
        // string-keyed one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            application.getSystemService(ConnectivityManager::class.java)
        else application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
}
