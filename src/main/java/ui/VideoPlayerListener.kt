package ui

import ai.lanromex.openbot.view.activities.YouTubePlayerActivity
import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController

class VideoPlayerListener(
    private val activity: YouTubePlayerActivity,
    private val videoId: String
) : AbstractYouTubePlayerListener() {

    /**
     * The custom UI is attached before loading, so the player is shown with our controls from the
     * first frame.
     */
    override fun onReady(youTubePlayer: YouTubePlayer) {
        val binding = activity.binding
        val view = binding.youTubePlayer
        val controller = DefaultPlayerUiController(
            view,
            youTubePlayer
        )

        controller.apply {
            // The menu is hidden and only fullscreen is shown, so the player offers only
            // fullscreen toggling.
            showMenuButton(false)
            showFullscreenButton(true)
            setFullScreenButtonClickListener { toggleFullscreen(activity, it) }
        }
        view.setCustomPlayerUi(controller.rootView)
        // Playback starts at 0 seconds, so each ready callback starts the video again from the
        // beginning.
        youTubePlayer.loadVideo(videoId, 0f)
        binding.divider.visibility = View.GONE
    }

    companion object {
        /**
         * Flips between fullscreen and normal; the activity's fullScreen flag must track the bar
         * and toolbar state, or the next tap goes the wrong way.
         */
        private fun toggleFullscreen(activity: YouTubePlayerActivity, view: View) {
            if (!activity.fullScreen) {
                activity.hideSystemBars()
                activity.setToolbarHidden(true)
                activity.fullScreen = true
            } else {
                activity.unhideSystemBars()
                activity.setToolbarHidden(false)
                activity.fullScreen = false
            }
        }
    }

}
