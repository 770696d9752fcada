package example

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.activities.BotChatActivity
import android.view.View
import android.widget.RatingBar
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.view.customviews.UserFeedbackView

/** J17: the bot asks for a rating after some messages or some idle time, and the rating reaches the stand-in. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {
    @Before
    fun setUp() {
        BackEnd.use()
        Screen.prepare()
    }

    /** Thumbs up, four stars, submit: both ratings reach the stand-in and the thumb stays filled. */
    private fun BotChatActivity.rateFourStarsUp() {
        // Ratings are counted before the taps, so drop(before) compares only the ones this call
        // sent.
        val before = BackEnd.server.ratings().size
        findViewById<View>(R.id.ivThumbsUp).performClick()
        assertTrue(Screen.waitFor { binding.userFeedback.isShown })
        assertTrue("How would you rate this chat?" in Screen.visibleTexts(binding.userFeedback))
        // The stars are set directly on the RatingBar rather than by touch.
        binding.userFeedback.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        binding.userFeedback.findViewById<View>(R.id.btSubmit).performClick()
        assertTrue(Screen.waitFor { !binding.userFeedback.isShown })
        assertTrue(findViewById<View>(R.id.ivThumbsUpFilled).isShown)
        assertFalse(findViewById<View>(R.id.ivThumbsUp).isShown)
        val sent = BackEnd.server.ratings().drop(before)
        // The thumb goes out as set_feedback first, then the stars as give_csat.
        assertEquals(listOf("set_feedback", "give_csat"), sent.map { it.get("kind").asString })
        // sent[1] is the give_csat entry, which carries the four stars.
        assertEquals(4, sent[1].get("rating").asInt)
    }

    @Test
    fun afterTwoMessagesTheThumbsShowAndTheRatingIsSent() {
        val chat = openChat()
        // The card stays hidden until enough messages have been exchanged.
        assertFalse(chat.binding.botFeedback.isShown)
        // The greeting journey the screen sent is the first of the two messages.
        chat.type("What are your opening hours?")
        assertTrue(Screen.waitFor { chat.binding.botFeedback.isShown })
        chat.rateFourStarsUp()
    }

    @Test
    fun idleTimeShowsTheThumbs() {
        val settings = BackEnd.server.definition().getAsJsonObject("settings")
        val csat = settings.getAsJsonObject("feedbackCSATSetting")
        // A copy of the setting with only csatOn replaced. The original object is left untouched
        // so the finally can put it back as it was.
        settings.add("feedbackCSATSetting", JsonObject().apply {
            csat.entrySet().forEach { add(it.key, it.value) }
            add("csatOn", JsonPrimitive("idle_time"))
        })
        try {
            val chat = openChat()
            // csatDetails seconds after the greeting journey's last answer the card shows, with nothing typed.
            assertTrue(Screen.waitFor { chat.binding.botFeedback.isShown })
            chat.rateFourStarsUp()
        } finally {
            settings.add("feedbackCSATSetting", csat)
        }
    }

    /** A rating panel bound to a new request leaves the earlier request's rating as it was. */
    @Test
    fun aReboundRatingPanelKeepsTheEarlierRequestsRating() {
        val panel = UserFeedbackView(themedContext())
        fun request(stars: Int) = IBotFeedbackRequest("Rate us", stars, false, null, null, 0, 0, 0, null)
        val first = request(2)
        panel.bind(first) {}
        panel.bind(request(5)) {}
        // Binding a request with 5 stars must not write into the first request, which keeps its 2.
        assertEquals(2, first.selectedIndex)
    }
}
