package ui

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.activities.YouTubePlayerActivity
import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class VideoPlayerListener(
    private val activity: YouTubePlayerActivity,
    private val videoId: String
) : AbstractYouTubePlayerListener() {

    /**
     * The custom UI is attached before loading, so the player is shown with our fullscreen button
     * from the first frame. It holds only that button; the IFrame player keeps its own controls.
     */
    override fun onReady(youTubePlayer: YouTubePlayer) {
        val binding = activity.binding
        val view = binding.youTubePlayer
        val playerUi = view.inflateCustomPlayerUi(R.layout.view_youtube_player_ui)
        playerUi.findViewById<View>(R.id.ib_full_screen).setOnClickListener { toggleFullscreen(activity, it) }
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
