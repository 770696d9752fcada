/*
 * Binds a FragmentActivity to a BotContainerView by wiring the bot view's clicks and rendering
 * LiveData from an activity-scoped WelcomeViewModel: loading, avatar, error state, dimensions and
 * welcome items. Calling init stores the bot id and extras and starts a load, whose results reach
 * the screen only through the observers registered at construction. Clicking the bot image opens
 * the chat activity with the current window config, and its result can replace that config or
 * trigger fetchBotInfo. Video items share a VideoPlayerViewModel with a full-screen player
 * activity, whose result restores url, position and play state before onResume restarts inline
 * playback.
 */
package ai.lanromex.openbot.model.utils.helpers

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.engagement.IWelcomeDataItem
import ai.lanromex.openbot.view.activities.BotChatActivity
import ai.lanromex.openbot.view.activities.ExoPlayerActivity
import ai.lanromex.openbot.view.customviews.BotContainerView
import ai.lanromex.openbot.viewmodel.VideoPlayerViewModel
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.launch
import app.chat2.WelcomeViewModel
import views.WelcomeImageView
import views.WelcomeMessageView
import views.WelcomeVideoView

/**
 * Construction must happen before the activity reaches STARTED, because two property initializers
 * call registerForActivityResult, which throws after that point.
 */
class BotViewHelper(
    activity: FragmentActivity,
    private val botViewContainerView: BotContainerView?
) : DefaultLifecycleObserver {

    /**
     * Both view models come from the activity's ViewModelProvider, so they survive configuration
     * changes and are created only on first use.
     */
    private val openBotViewModel by lazy {
        ViewModelProvider(activity).get(WelcomeViewModel::class.java)
    }

    private val playerViewModel by lazy {
        ViewModelProvider(activity).get(VideoPlayerViewModel::class.java)
    }

    companion object {
        /**
         * A chat result with code 999 makes the helper call fetchBotInfo.
         */
        const val RESULT_SESSION_UPDATE_REQUESTED = 999
        const val RESULT_BOT_CONFIG_UPDATED = 1000
    }

    /**
     * Set only when full-screen playback starts, and cleared once onResume has restarted the
     * inline player.
     */
    private var playerView: PlayerView? = null

    /**
     * Nothing is rendered here; loadWelcomeData updates LiveData that the observers from the init
     * block turn into views.
     */
    fun init(botId: String, extras: Map<String, String>? = null) {
        openBotViewModel.botId = botId
        openBotViewModel.extras = extras
        openBotViewModel.loadWelcomeData()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        resumePlayingIfReturnedFromVideoPlayer()
    }

    /**
     * This is not a lifecycle callback, so the activity has to forward its own
     * onConfigurationChanged for the scroll to happen.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        scrollWelcomeDataToEnd()
    }

    private val chatResult =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it != null) {
                // Re-emit the current items so observers refresh
                openBotViewModel.mutableWelcomeItems.apply {
                    // postValue dispatches on the main thread after this callback returns, so the
                    // re-render already sees the chatWindowConfig assigned just below.
                    postValue(value)
                }

                it.data?.getParcelableExtra<IBotChatWindowConfig>("bot_chat_window_config")
                    ?.also { conf ->
                        openBotViewModel.apply {
                            this.chatWindowConfig = conf
                        }
                    }

                if (it.resultCode == RESULT_SESSION_UPDATE_REQUESTED) {
                    openBotViewModel.apply {
                        viewModelScope.launch {
                            fetchBotInfo()
                        }

                    }
                }
            }
        }

    /**
     * Activity results are delivered before onResume, so these values are in place when
     * resumePlayingIfReturnedFromVideoPlayer calls playUrl with currentUrl.
     */
    private val exoPlayerResult = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data: Intent? = result.data
        val url = data?.getStringExtra("ExoPlayer_Video_Url")
        // Results without RESULT_OK or without a url leave the player state unchanged.
        if (result.resultCode == Activity.RESULT_OK && data != null && url != null) {
            // Missing extras fall back to position 0 and paused.
            val position =
                data.getLongExtra("ExoPlayer_Current_Position_Subtitle", 0L)
            val playWhenReady =
                data.getBooleanExtra("ExoPlayer_Play_When_Ready_Subtitle", false)
            playerViewModel.apply {
                savedPosition = position
                this.playWhenReady = playWhenReady
                currentUrl = url
            }
        }
    }

    /**
     * Properties initialize in textual order, so both launchers already exist when the listeners
     * that call them are attached.
     */
    init {
        activity.lifecycle.addObserver(this)
        setObservers(activity)
        setClickListeners(activity)
    }


    private fun setClickListeners(activity: FragmentActivity) {
        botViewContainerView?.botView?.setImageClickListener {
            // With no chatWindowConfig loaded yet, the click does nothing.
            openBotViewModel.chatWindowConfig?.also { config ->
                val intent = Intent(activity, BotChatActivity::class.java)
                intent.putExtra(
                    "bot_chat_window_config",
                    config
                )
                // Each extra passed to init is forwarded to the chat activity as a string extra.
                val extras = Bundle().apply {
                    openBotViewModel.extras?.forEach {
                        putString(it.key, it.value)
                    }
                }
                intent.putExtras(extras)
                chatResult.launch(intent)
            }
        }

        botViewContainerView?.botView?.setImageLongClickListener {

            // The return value tells the view whether the long click was consumed, which happens
            // only when there are welcome items to show.
            val show = openBotViewModel.welcomeItems.value.let {
                !it.isNullOrEmpty()
            }

            if (show) {
                botViewContainerView?.welcomeData?.visibility = View.VISIBLE
                scrollWelcomeDataToEnd()
            }

            show
        }

        botViewContainerView?.botView?.setErrorRetryClickListener {
            openBotViewModel.loadWelcomeData()
        }
    }

    private fun setObservers(activity: FragmentActivity) {
        openBotViewModel.loading.observe(activity) {
            botViewContainerView?.botView?.setLoading(it)
        }

        // A null avatar keeps whatever image is already shown.
        openBotViewModel.avatar.observe(activity) {
            if (it != null) {
                botViewContainerView?.botView?.setImage(it)
            }
        }

        openBotViewModel.networkState.observe(activity) {
            // Any non-null network state counts as an error and shows the retry view.
            botViewContainerView?.botView?.setErrorView(it != null)
        }

        // Each emission rebuilds the whole welcome list, including the re-emission after the chat
        // activity returns.
        openBotViewModel.welcomeItems.observe(activity) { items ->
            if (!items.isNullOrEmpty()) {
                val themeColor = openBotViewModel.chatWindowConfig?.botThemeColor
                // An unset theme color gives black, and so does one that Color.parseColor rejects,
                // because the exception is swallowed.
                val color = try {
                    if (themeColor.isNullOrBlank()) {
                        Color.parseColor("#000000")
                    } else {
                        Color.parseColor(themeColor)
                    }
                } catch (ignored: Exception) {
                    Color.parseColor("#000000")
                }

                botViewContainerView?.welcomeData?.apply {

                    // One callback instance is shared by every video item built in this pass.
                    val callback = object : WelcomeVideoView.PlayerCallback {
                        override fun onPlay(player: PlayerView?, url: String?) {
                            playerViewModel.apply {
                                playUrl(player, url)
                            }
                        }

                        override fun onFullScreen(player: PlayerView?) {
                            // Full screen opens only after a url has been played, and
                            // playWhenReady is read from isPlaying before the pause below.
                            playerViewModel.currentUrl?.also {
                                val resumePosition = playerViewModel.getResumePosition()
                                val playWhenReady = playerViewModel.player?.isPlaying ?: false
                                val intent = Intent(activity, ExoPlayerActivity::class.java).apply {
                                    putExtra("ExoPlayer_Current_Position_Subtitle", resumePosition)
                                    putExtra("ExoPlayer_Play_When_Ready_Subtitle", playWhenReady)
                                    putExtra("ExoPlayer_Video_Url", it)
                                }
                                playerViewModel.player?.pause()
                                exoPlayerResult.launch(intent)
                                // The inline player is remembered only when the full-screen
                                // activity starts, so onResume restarts playback in it on return.
                                this@BotViewHelper.playerView = player
                            }
                        }
                    }

                    visibility = View.VISIBLE

                    // Clearing first keeps repeated emissions from stacking duplicate item views.
                    binding?.container?.removeAllViews()
                    items.forEach { item ->
                        when (item.type) {
                            IWelcomeDataItem.IWelcomeDataType.IMAGE -> {
                                WelcomeImageView(context).apply {
                                    setData(item.data)
                                }.also {
                                    binding?.container?.addView(it)
                                }
                            }
                            IWelcomeDataItem.IWelcomeDataType.VIDEO -> {
                                WelcomeVideoView(context).apply {
                                    setData(item.data, callback)
                                }.also {
                                    binding?.container?.addView(it)
                                }
                            }
                            // The text and its divider both take the theme color computed above.
                            IWelcomeDataItem.IWelcomeDataType.MESSAGE -> {
                                WelcomeMessageView(context).apply {
                                    binding?.text?.text = item.data
                                    binding?.text?.setTextColor(color)
                                    binding?.divider?.setBackgroundColor(color)
                                }.also {
                                    binding?.container?.addView(it)
                                }
                            }
                        }
                    }
                }

                botViewContainerView?.welcomeData?.visibility = View.VISIBLE
                scrollWelcomeDataToEnd()
            } else {
                botViewContainerView?.welcomeData?.visibility = View.GONE
            }
        }

        openBotViewModel.dimensions.observe(activity) { dimensions ->
            botViewContainerView?.botView?.setBotDimensions(dimensions)
        }
    }

    /**
     * Posting defers the scroll until after the pending layout pass, so fullScroll measures the
     * newly added content.
     */
    private fun scrollWelcomeDataToEnd() {
        botViewContainerView?.welcomeDataContainer?.apply {
            post {
                botViewContainerView?.welcomeDataContainer?.fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    /**
     * The saved view is cleared after use, so later resumes without a full-screen trip do not
     * restart playback.
     */
    private fun resumePlayingIfReturnedFromVideoPlayer() {
        playerView?.also {
            playerViewModel.playUrl(it, playerViewModel.currentUrl)
            playerView = null
        }
    }
}
