/*
 * Shows a welcome video card and hands playback to a PlayerCallback. setData stores the URL on the
 * play button's tag, wires the play and full-screen clicks and shows the button. About 300 ms
 * later it clicks the button itself if the button is still visible. A play click hides the overlay
 * and button and calls onPlay with the player view and the URL. The full-screen button, found
 * inside the player view, calls onFullScreen.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.databinding.WelcomeVideoBinding
import com.google.android.exoplayer2.ui.PlayerView

class WelcomeVideoView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {
    interface PlayerCallback {
        fun onPlay(playerView: PlayerView?, videoUrl: String?)
        fun onFullScreen(playerView: PlayerView?)
    }

    var binding: WelcomeVideoBinding? = null
    /**
     * This field is read at click time, so a later setData changes which callback receives play
     * and full-screen events.
     */
    var callback: PlayerCallback? = null
    var fullScreenButton: ImageButton? = null

    init {
        inflateLayout()
    }

    private fun setPlaying(isPlaying: Boolean) {
        val visibility = if (isPlaying) View.GONE else View.VISIBLE
        binding?.playerViewOverlay?.visibility = visibility
        binding?.btPlay?.visibility = visibility
    }

    private fun onPlayClick(view: View) {
        // If the tag is missing or is not a String, the button stays visible and the callback is
        // skipped.
        val videoUrl = view.tag as? String

        if (videoUrl != null) {
            setPlaying(true)
            callback?.onPlay(binding?.playerView, videoUrl)
        }
    }

    private fun clickPlayIfVisible() {
        // Any exception from the click, including one thrown by the callback, is swallowed here
        // rather than propagating out of the posted runnable.
        try {
            binding?.btPlay?.let {
                if (it.visibility == View.VISIBLE)
                    it.performClick()
            }
        } catch (_: Exception) {
        }
    }

    private fun onFullScreenClick(view: View) {
        callback?.onFullScreen(binding?.playerView)
    }

    fun setData(url: String, callback: PlayerCallback?) {
        this.callback = callback

        binding?.btPlay?.tag = url
        binding?.btPlay?.setOnClickListener(::onPlayClick)

        // Start playback automatically shortly after the view is bound
        postDelayed({ clickPlayIfVisible() }, 300)

        fullScreenButton?.setOnClickListener(::onFullScreenClick)

        // This runs before the posted click fires, so the button is visible by then and autoplay
        // proceeds unless something hides it in between.
        setPlaying(false)
    }

    fun inflateLayout() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_welcome_video, this, false)
        addView(rootView)

        val btPlayId = R.id.btPlay
        val playerViewId = R.id.playerView
        val playerViewOverlayId = R.id.playerViewOverlay
        val videoContainerId = R.id.videoContainer
        val btPlay: ImageView? = ViewBindings.findChildViewById(rootView, btPlayId)
        // Each lookup waits on the one before it, so the exception names the first missing view in
        // order.
        val playerView: PlayerView? = btPlay?.let {
            ViewBindings.findChildViewById(rootView, playerViewId)
        }
        val playerViewOverlay: View? = playerView?.let {
            ViewBindings.findChildViewById(rootView, playerViewOverlayId)
        }
        val videoContainer: RelativeLayout? = playerViewOverlay?.let {
            ViewBindings.findChildViewById(rootView, videoContainerId)
        }

        binding = btPlay?.let { imageView ->
            playerView?.let { player ->
                playerViewOverlay?.let { view ->
                    videoContainer?.let { relativeLayout ->
                        WelcomeVideoBinding(
                            rootView as CardView, imageView,
                            player, view, relativeLayout
                        )
                    } ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(videoContainerId)))
                } ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(playerViewOverlayId)))
            } ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(playerViewId)))
        } ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(btPlayId)))

        // This lookup searches inside the player view after the binding exists. If the button is
        // absent, setData leaves full screen unwired.
        fullScreenButton = playerView?.findViewById(R.id.ib_full_screen)
    }
}
