/*
 * Shows the network connection state as a coloured strip with a text caption. setData maps a
 * ConnectionState to a caption and an autoHide flag, and showStatus applies them: green with a
 * timed hide, red and visible, or hidden. A hide task is kept in hideRunnable and cancelled on
 * every showStatus call, so only the latest state decides what stays on screen.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.chat2.NetworkStateViewModel.ConnectionState
import app.databinding.LabelPairBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit

class NetworkStatusStripView : FrameLayout {

    /**
     * This holds the pending hide task so that the next showStatus call can cancel it.
     */
    var hideRunnable: Runnable? = null

    var binding: LabelPairBinding? = null

    init {
        inflateLayout()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * CONNECTED shows "online" and hides it after a delay, DISCONNECTED stays visible, and any
     * other state or null hides the strip.
     */
    fun setData(networkState: ConnectionState?) {
        val message: String? = when (networkState) {
            ConnectionState.CONNECTED -> resources.getString(R.string.online)
            ConnectionState.DISCONNECTED -> resources.getString(R.string.offline)
            else -> null
        }

        val autoHide: Boolean? = when (networkState) {
            ConnectionState.CONNECTED -> true
            ConnectionState.DISCONNECTED -> false
            else -> null
        }
        showStatus(message, autoHide)
    }

    fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.view_network_status_strip, this, false)
        addView(rootView)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }

        // The inflated TextView serves as both root and caption, so the caption text is written
        // straight onto it.
        binding = LabelPairBinding(
            rootView as TextView,
            rootView,
        )

        // The strip starts hidden until a state is shown.
        visibility = GONE
    }

    fun showStatus(caption: String?, autoHide: Boolean?) {
        // Example: CONNECTED and then DISCONNECTED within three seconds removes the first hide
        // task, so the red strip stays visible.
        hideRunnable?.let { removeCallbacks(it) }

        if (autoHide == true) {
            this.setBackgroundColor(ContextCompat.getColor(context, R.color.network_available_green))

            hideRunnable = Runnable {
                try {
                    visibility = GONE
                } catch (exception: Exception) {
                    // ignore
                }
            }

            // After three seconds the strip goes GONE, unless another showStatus call removes this
            // task first.
            postDelayed(hideRunnable, TimeUnit.SECONDS.toMillis(3))
        } else if (autoHide == false) {
            visibility = VISIBLE
            this.setBackgroundColor(ContextCompat.getColor(context, R.color.no_network_red))
        } else {
            visibility = GONE
        }

        binding?.caption?.text = caption
    }
}
