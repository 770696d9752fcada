/*
 * Shows a YouTube video in an IFrame player view, using a video id taken from the launching
 * intent, with the intent's title and subtitle on the toolbar. The player view is registered as a
 * lifecycle observer and then initialized with VideoPlayerListener and options that keep the
 * player's controls. A missing id shows a toast and closes the activity. Rotation drives
 * fullscreen: landscape hides the system bars and toolbar, and portrait restores them. Back in
 * landscape asks for portrait instead of leaving.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import app.databinding.YouTubePlayerBinding
import app.text.showToast
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import ui.BrowserActivityBase
import ui.VideoPlayerListener

class YouTubePlayerActivity : BrowserActivityBase() {

    lateinit var binding: YouTubePlayerBinding

    /**
     * Within this class it is set only in onConfigurationChanged, so it follows the last landscape
     * or portrait configuration that was handled.
     */
    var fullScreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = YouTubePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_left_white)

        supportActionBar?.title = intent.getStringExtra("YouTubePlayer_Video_Title") ?: ""
        supportActionBar?.subtitle = intent.getStringExtra("YouTubePlayer_Video_Subtitle") ?: ""

        // The title and subtitle are already set before the id is checked, even when the activity
        // then finishes.
        val videoId = intent.getStringExtra("YouTubePlayer_Video_Id")

        if (videoId != null) {
            // The observer is registered only when there is an id to play, and before initialize
            // is called.
            lifecycle.addObserver(binding.youTubePlayer)

            val listener = VideoPlayerListener(this, videoId)

            // Passing 1 to controls keeps the IFrame player's own controls; the listener only adds a
            // fullscreen button over them.
            val options = IFramePlayerOptions.Builder().controls(1).build()

            binding.youTubePlayer.initialize(listener, options)
        } else {
            showToast(getString(R.string.failed_to_open_link))

            // Finishing here means no player is initialized and no observer is added.
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // Unlike a normal back press, landscape only asks for portrait. Portrait closes the
        // activity without setting a result.
        if (isLandscapeOrientation()) setPortraitOrientation()
        else {
            super.onBackPressed()
        }
    }

    /**
     * Called by the system when the device configuration changes while your activity is running.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientations other than landscape and portrait change neither the bars, the toolbar nor
        // the flag.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemBars()
            setToolbarHidden(true)
            fullScreen = true
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            unhideSystemBars()
            setToolbarHidden(false)
            fullScreen = false
        }
    }

    fun setToolbarHidden(hidden: Boolean) {
        binding.toolbar.visibility = if (hidden) View.GONE else View.VISIBLE
    }
}
