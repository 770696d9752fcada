/*
 * Plays a video URL taken from the launching intent, using the view model's player and the
 * binding's player view, and starts from a position and play state also read from the intent.
 * Fullscreen changes come from the button or from rotation. Both go through enterFullScreen and
 * exitFullScreen, which keep the fullScreen flag and the button icon in step. Back in portrait
 * returns the resume position, playing state and URL under the same keys that were read at launch.
 * Back in landscape only asks for portrait.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.viewmodel.VideoPlayerViewModel
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import app.databinding.VideoPlayerBinding
import ui.BrowserActivityBase

class ExoPlayerActivity : BrowserActivityBase() {

    /**
     * The same keys are read from the launching intent and written into the result intent, so a
     * caller can pass a returned result straight into a new launch to resume playback.
     */
    companion object {
        const val KEY_VIDEO_TITLE = "ExoPlayer_Video_Title"
        const val KEY_VIDEO_SUBTITLE = "ExoPlayer_Video_Subtitle"
        const val KEY_VIDEO_URL = "ExoPlayer_Video_Url"
        const val KEY_PLAYBACK_POSITION = "ExoPlayer_Current_Position_Subtitle"
        const val KEY_PLAY_WHEN_READY = "ExoPlayer_Play_When_Ready_Subtitle"
    }

    private lateinit var binding: VideoPlayerBinding

    /**
     * Created lazily on first use, so ViewModelProvider is asked for the instance only after the
     * activity exists.
     */
    private val viewModel: VideoPlayerViewModel by lazy {
        ViewModelProvider(this)[VideoPlayerViewModel::class.java]
    }

    /**
     * The button reads this flag to choose its direction, and only enterFullScreen and
     * exitFullScreen change it.
     */
    private var fullScreen = false

    private lateinit var fullScreenButton: ImageButton

    override fun onCreate(savedInstanceState: Bundle?) {
        // call the super class onCreate to complete the creation of activity like
        // the view hierarchy
        super.onCreate(savedInstanceState)

        binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_left_white)

        supportActionBar?.title = intent.getStringExtra(KEY_VIDEO_TITLE) ?: ""
        supportActionBar?.subtitle = intent.getStringExtra(KEY_VIDEO_SUBTITLE) ?: ""

        // Without a URL nothing is played and the view model is left untouched, but the activity
        // still shows. Without extras, playback starts at position 0 and plays as soon as it is
        // ready.
        intent.getStringExtra(KEY_VIDEO_URL)?.let {
            viewModel.playWhenReady = intent.getBooleanExtra(KEY_PLAY_WHEN_READY, true)
            viewModel.savedPosition = intent.getLongExtra(KEY_PLAYBACK_POSITION, 0)
            viewModel.currentUrl = it

            viewModel.playUrl(binding.playerView, it)
        }

        fullScreenButton = findViewById(R.id.ib_full_screen)
        // A manual toggle changes only system bars, toolbar and icon, not the screen orientation.
        fullScreenButton.setOnClickListener {
            if (!fullScreen) {
                enterFullScreen()
            } else {
                exitFullScreen()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // In landscape, back asks for portrait and returns nothing. The activity stays open.
        if (isLandscapeOrientation()) setPortraitOrientation()
        else {

            val currentPlaybackPosition = viewModel.getResumePosition()
            // This is the playing state at this moment, so a paused video returns false. With no
            // player it is also false.
            val playWhenReady = viewModel.player?.isPlaying ?: false
            val currentUrl = viewModel.currentUrl

            val intent = Intent()
            intent.putExtra(KEY_PLAYBACK_POSITION, currentPlaybackPosition)
            intent.putExtra(KEY_PLAY_WHEN_READY, playWhenReady)
            intent.putExtra(KEY_VIDEO_URL, currentUrl)

            setResult(RESULT_OK, intent)
            // Paused before the activity leaves.
            viewModel.player?.pause()
            super.onBackPressed()
        }
    }

    /**
     * Called by the system when the device configuration changes while your activity is running.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any other orientation value leaves the fullscreen state as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen()
        }
    }

    private fun enterFullScreen() {
        hideSystemBars()
        setToolbarHidden(true)
        fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit)
        fullScreen = true
    }

    private fun exitFullScreen() {
        unhideSystemBars()
        setToolbarHidden(false)
        fullScreenButton.setImageResource(R.drawable.ic_fullscreen)
        fullScreen = false
    }

    private fun setToolbarHidden(hidden: Boolean) {
        binding.toolbar.visibility = if (hidden) View.GONE else View.VISIBLE
    }
}
