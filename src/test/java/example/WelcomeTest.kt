/*
 * Robolectric tests for the floating bot on HostActivity: the avatar loading, its margins, the
 * loading to failure to retry sequence, size and shape taken from settings, the welcome items, and
 * the welcome video's full-screen handoff. Each test builds a fresh host through host(), so state
 * from one activity does not carry over. Tests that change the served settings restore their
 * values in a finally block. The full-screen test starts ExoPlayerActivity from the recorded
 * intent, then feeds a result back by hand and reads VideoPlayerViewModel to see where playback
 * would resume.
 */
package example

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.activities.ExoPlayerActivity
import ai.lanromex.openbot.viewmodel.VideoPlayerViewModel
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import views.WelcomeVideoView
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotDimensions
import ai.lanromex.openbot.view.customviews.BotView

/** J1–J3: the floating bot on the example host, against the stand-in back end. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    @Before
    fun setUp() {
        BackEnd.use()
        Screen.prepare()
    }

    /**
     * Each call builds and sets up a new host activity.
     */
    private fun host(): HostActivity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun HostActivity.view(id: Int): View = findViewById(id)

    @Test
    fun avatarLoadsAndMarginsMoveIt() {
        val activity = host()
        assertTrue(Screen.waitFor { activity.view(R.id.thumbnailImage).isShown })
        assertEquals(View.GONE, activity.view(R.id.loadingIndicator).visibility)
        assertNotNull((activity.view(R.id.thumbnailImage) as ImageView).drawable)
        // With the default settings, the bot view's width equals bot_logo_size.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.bot_logo_size), activity.view(R.id.botView).layoutParams.width)

        // The margins move the avatar up from the bottom and in from the end of the screen.
        val container = activity.view(R.id.botContainer)
        // Margins are measured against the container's parent. For example, with a frame height of
        // 800, a bottom margin of 40 puts the container's bottom at 760.
        val frame = container.parent as View
        // The first value is the bottom margin and the second is the end margin, as the check
        // below shows. The end is compared on the right edge.
        activity.setBotMargin(40f, 30f)
        assertTrue(Screen.waitFor { frame.height - container.bottom == 40 && frame.width - container.right == 30 })
    }

    @Test
    fun loadingShowsFirstThenServerFailureShowsRetryAndRetryLoads() {
        // A server that takes connections and never answers keeps the avatar loading.
        val silent = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        // ServerSocket(0) picks a free port, and the host property points the bot at that port.
        System.setProperty("openbot.host", "http://127.0.0.1:" + silent.localPort)
        val activity = host()
        assertTrue(Screen.waitFor { activity.view(R.id.loadingIndicator).isShown })
        // While loading, the image card stays gone.
        assertEquals(View.GONE, activity.view(R.id.imageCard).visibility)
        // Closing the socket makes the pending request fail, which brings up the action card.
        silent.close()
        assertTrue(Screen.waitFor { activity.view(R.id.actionCard).isShown })
        assertEquals(View.GONE, activity.view(R.id.loadingIndicator).visibility)

        // BackEnd.use() is called again before the retry tap, and the avatar is then expected to
        // load.
        BackEnd.use()
        // Tapping the action text retries the load.
        activity.view(R.id.actionText).performClick()
        assertTrue(Screen.waitFor { activity.view(R.id.thumbnailImage).isShown })
        assertEquals(View.GONE, activity.view(R.id.actionCard).visibility)
    }

    @Test
    fun smallTippedAvatarFollowsSettings() {
        val settings = BackEnd.server.definition().getAsJsonObject("settings")
        // "Tipped" and "small" are set before the host is built, so the first load reads them.
        settings.add("iconShape", JsonPrimitive("Tipped"))
        settings.add("botIconInMobile", JsonPrimitive("small"))
        try {
            val activity = host()
            val small = activity.resources.getDimensionPixelSize(R.dimen.bot_logo_size_small)
            assertTrue(Screen.waitFor { activity.view(R.id.botView).layoutParams.width == small })
            val shape = (activity.view(R.id.imageCard) as com.google.android.material.card.MaterialCardView).shapeAppearanceModel
            // getCornerSize takes bounds. The expected values are the plain dimensions, so the
            // sizes must not depend on this 100 by 100 rect.
            val rect = android.graphics.RectF(0f, 0f, 100f, 100f)
            // With the "Tipped" shape, the bottom-right corner uses its own dimension, unlike the
            // small top-left corner.
            assertEquals(activity.resources.getDimension(R.dimen.bot_logo_bottom_right_corner), shape.bottomRightCornerSize.getCornerSize(rect))
            assertEquals(activity.resources.getDimension(R.dimen.bot_logo_corner_small), shape.topLeftCornerSize.getCornerSize(rect))
        } finally {
            settings.add("iconShape", JsonPrimitive("Rounded"))
            settings.add("botIconInMobile", JsonPrimitive("standard"))
        }
    }

    @Test
    fun welcomeItemsShowAndLongPressShowsThemAgain() {
        val activity = host()
        assertTrue(Screen.waitFor { activity.view(R.id.vWelcomeData).isShown })
        assertTrue(Screen.visibleTexts(activity.window.decorView).contains("Hi there! Tap me to chat."))
        val items = activity.findViewById<LinearLayout>(R.id.llWelcomeDataContainer)
        // Children are listed in order: message, then image, then video.
        assertEquals(listOf("WelcomeMessageView", "WelcomeImageView", "WelcomeVideoView"),
            (0 until items.childCount).map { items.getChildAt(it).javaClass.simpleName })

        activity.view(R.id.ivClose).performClick()
        assertEquals(View.GONE, activity.view(R.id.vWelcomeData).visibility)
        // After the close button hides the welcome panel, a long press on the avatar shows it
        // again without any wait.
        activity.view(R.id.thumbnailImage).performLongClick()
        assertTrue(activity.view(R.id.vWelcomeData).isShown)
    }

    @Test
    fun welcomeVideoPlaysInlineThenFullScreenAndResumes() {
        val activity = host()
        assertTrue(Screen.waitFor { activity.view(R.id.vWelcomeData).isShown })
        // Index 2 is the video, following the order of the welcome items.
        val video = activity.findViewById<LinearLayout>(R.id.llWelcomeDataContainer).getChildAt(2) as WelcomeVideoView
        val url = BackEnd.server.url() + "/dmp_backend/intro.mp4"
        // The video starts by itself shortly after it shows.
        assertTrue(Screen.waitFor { video.binding!!.playerView.player != null })
        // Once the video has started, the play button is gone.
        assertEquals(View.GONE, video.binding!!.btPlay.visibility)

        video.findViewById<ImageButton>(R.id.ib_full_screen).performClick()
        // Full screen is started for a result, and that result brings the playback position back.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ExoPlayerActivity::class.java.name, started.intent.component!!.className)
        assertEquals(url, started.intent.getStringExtra("ExoPlayer_Video_Url"))

        // The full-screen player plays the same URL, and hands back where it stopped.
        val player = Robolectric.buildActivity(ExoPlayerActivity::class.java, started.intent).setup().get()
        assertNotNull(player.findViewById<PlayerView>(R.id.playerView).player)
        // In the full-screen player, the same button hides the toolbar.
        player.findViewById<ImageButton>(R.id.ib_full_screen).performClick()
        assertEquals(View.GONE, player.findViewById<View>(R.id.toolbar).visibility)

        // This result is built by hand with the extra keys the host reads: a 4000 ms position and
        // playWhenReady set to true.
        val back = Intent().putExtra("ExoPlayer_Video_Url", url)
            .putExtra("ExoPlayer_Current_Position_Subtitle", 4000L)
            .putExtra("ExoPlayer_Play_When_Ready_Subtitle", true)
        // receiveResult delivers the result to the host as a reply to the intent it started.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, back)
        // ViewModelProvider with the host as owner returns the model the host uses, so it holds
        // the position that was handed back.
        val playerModel = ViewModelProvider(activity)[VideoPlayerViewModel::class.java]
        assertEquals(4000L, playerModel.savedPosition)
        assertEquals(url, playerModel.currentUrl)
        // Another video starts from its beginning.
        playerModel.playUrl(video.binding!!.playerView, "$url?next")
        // The URL differs only by "?next", but that is enough to count as a different video, so
        // the saved position resets to 0.
        assertEquals(0L, playerModel.savedPosition)
    }

    @Test
    fun anAvatarBuiltInCodeTakesItsSizeBeforeItHasLayoutParams() {
        // The BotView is built directly in code, not inflated from a layout, and its dimensions
        // are set before it joins any parent.
        val avatar = BotView(themedContext())
        avatar.setBotDimensions(IBotDimensions(IBotChatWindowConfig.BotImageShape.ROUNDED, IBotChatWindowConfig.BotImageSize.SMALL))
        // getDimension returns a float and toInt truncates it. For example, a value of 52.5 pixels
        // is expected as 52.
        val size = avatar.resources.getDimension(R.dimen.bot_logo_image_size_small).toInt()
        assertEquals(size, avatar.findViewById<View>(R.id.imageCard).layoutParams.width)
    }
}
