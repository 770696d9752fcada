/*
 * Robolectric tests that open the chat, tap its image, video, YouTube, link and file entries, and
 * check the overlay or the intent each tap starts. Every tap goes through tapItem: it waits for
 * the adapter to hold an item of the class, scrolls to the last one, waits for a shown view tagged
 * with the given class, clicks it, and returns the intent Robolectric recorded. The player
 * activities are then built from those same intents to check what they show. The last test binds a
 * file view and a video view twice, with the wide flag and then without it.
 */
package example

import ai.lanromex.openbot.model.pojos.internal.chat.IAdvancedUrlItem
import ai.lanromex.openbot.model.pojos.internal.chat.IFileItem
import ai.lanromex.openbot.model.pojos.internal.chat.IImageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IUrlsItem
import ai.lanromex.openbot.model.pojos.internal.chat.IVideoItem
import ai.lanromex.openbot.model.pojos.internal.chat.IYouTubeVideoItem
import ai.lanromex.openbot.model.pojos.internal.common.IViewImageData
import ai.lanromex.openbot.view.activities.BotChatActivity
import ai.lanromex.openbot.view.activities.ExoPlayerActivity
import ai.lanromex.openbot.view.activities.YouTubePlayerActivity
import ai.lanromex.openbot.view.customviews.ItemFileView
import ai.lanromex.openbot.view.customviews.ItemVideoView
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** J15: the chat's images, videos, files and links open their viewers, from the example host against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MediaTest {
    @Before
    fun setUp() {
        BackEnd.use()
        Screen.prepare()
    }

    /**
     * Returns the first view from shownViews() whose tag is an instance of type, or null when none
     * matches.
     */
    private fun View.tagged(type: Class<*>): View? = shownViews().firstOrNull { type.isInstance(it.tag) }

    /** Scrolls the chat to its last item of [item] and taps the view in it whose tag is a [tag]. */
    private fun BotChatActivity.tapItem(item: Class<*>, tag: Class<*> = item): Intent? {
        // The class's simple name is the failure message, so a timeout names the kind of item that
        // never arrived.
        assertTrue(item.simpleName, Screen.waitFor { getChatAdapter().chatItems.any { item.isInstance(it) } })
        // Scrolling to the last matching index makes the RecyclerView bind that item's view.
        // Without it, an item below the screen has no view to tag.
        binding.recyclerviewRoot.scrollToPosition(getChatAdapter().chatItems.indexOfLast { item.isInstance(it) })
        assertTrue(tag.simpleName, Screen.waitFor { binding.recyclerviewRoot.tagged(tag) != null })
        // The !! depends on the wait above having passed.
        binding.recyclerviewRoot.tagged(tag)!!.performClick()
        // nextStartedActivity removes the intent it returns, so each later tap reads only its own
        // intent. It is null when the click started no activity.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun anImageOpensInTheZoomOverlayAndVideosPlayInTheirPlayers() {
        val chat = openChat()
        // Image views are tagged with their IViewImageData rather than with the item, so the tag
        // class is passed separately.
        chat.tapItem(IImageItem::class.java, IViewImageData::class.java)
        assertTrue(Screen.waitFor { chat.binding.photoOverlay.isShown })
        assertTrue(Screen.waitFor { chat.binding.photoOverlay.binding!!.zoomImage.drawable != null })
        chat.binding.photoOverlay.binding!!.ibClose.performClick()
        // This is checked without waiting, so the close click is expected to hide the overlay at
        // once.
        assertTrue(!chat.binding.photoOverlay.isShown)

        // Per MessagingTest, this question's reply includes the video, file and advanced link
        // items used below.
        chat.type("What food do you serve?")
        val video = chat.tapItem(IVideoItem::class.java)!!
        assertEquals(ExoPlayerActivity::class.java.name, video.component!!.className)
        // The expected URL is built from the server's own url(), so it holds whatever port the
        // server is given.
        assertEquals(BackEnd.server.url() + "/dmp_backend/intro.mp4", video.getStringExtra(ExoPlayerActivity.KEY_VIDEO_URL))
        val player = Robolectric.buildActivity(ExoPlayerActivity::class.java, video).setup().get()
        assertEquals("Our kitchen", player.supportActionBar!!.title)

        val youTube = chat.tapItem(IYouTubeVideoItem::class.java)!!
        assertEquals(YouTubePlayerActivity::class.java.name, youTube.component!!.className)
        // The YouTube id travels under this literal extra key.
        assertEquals("kitchenTour1", youTube.getStringExtra("YouTubePlayer_Video_Id"))
        val youTubePlayer = Robolectric.buildActivity(YouTubePlayerActivity::class.java, youTube).setup().get()
        assertEquals("Meet the chef", youTubePlayer.supportActionBar!!.title)
        // isFinishing staying false shows that the player accepted the intent it was given.
        assertTrue(!youTubePlayer.isFinishing)
    }

    @Test
    fun linksAndFilesOpenInTheBrowser() {
        val chat = openChat()
        chat.tap("Opening hours")
        val link = chat.tapItem(IUrlsItem::class.java)!!
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://www.example.org/hours", link.dataString)

        chat.type("What food do you serve?")
        val file = chat.tapItem(IFileItem::class.java)
        assertNotNull(file)
        // A file opens as a view intent on its full URL on the same server.
        assertEquals(BackEnd.server.url() + "/dmp_backend/prices.txt", file!!.dataString)
        assertEquals("https://www.example.org/menu", chat.tapItem(IAdvancedUrlItem::class.java)!!.dataString)
    }

    /** A bubble reused after a full-width item shows its time again. */
    @Test
    fun aReusedFileOrVideoBubbleShowsItsTime() {
        val context = themedContext()
        val file = ItemFileView(context)
        fun fileItem(wide: Boolean) = IFileItem("https://example.org/a.pdf", 10, null, "a.pdf", null, wide, Date(), true, false)
        // The item is bound first with wide set to true, then rebound into the same view with it
        // false.
        file.bindItem(fileItem(true), 0) {}
        file.bindItem(fileItem(false), 0) {}
        assertEquals(View.VISIBLE, file.binding!!.tvTime.visibility)
        val video = ItemVideoView(context)
        fun videoItem(wide: Boolean) = IVideoItem("Tour", null, null, null, "https://example.org/v.mp4", false, wide, Date(), true, false)
        video.bind(videoItem(true)) {}
        video.bind(videoItem(false)) {}
        assertEquals(View.VISIBLE, video.binding!!.tvTime.visibility)
    }
}
