/*
 * Robolectric tests for conversation on the chat screen: typed questions and the reply kinds they
 * bring, taps on options, journeys and carousel buttons, the quick menu in each position, and
 * resending a message that failed. Replies are checked through the adapter's item class names or
 * through the visible texts, always inside Screen.waitFor because they arrive asynchronously. The
 * quick-menu test edits the server's settings object in place and restores "Right" in a finally
 * block, so later tests see the original value.
 */
package example

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.view.activities.BotChatActivity
import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import app.dialogs.BottomQuickMenuGridFragment
import app.dialogs.BottomQuickMenuListFragment
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J6–J9: talking to the bot on the chat screen opened from the example host. */
@RunWith(RobolectricTestRunner::class)
class MessagingTest {
    @Before
    fun setUp() {
        BackEnd.use()
        Screen.prepare()
    }

    /**
     * The checks compare simple class names as strings, and the set ignores how many items of each
     * kind there are.
     */
    private fun BotChatActivity.itemKinds() = getChatAdapter().chatItems.map { it.javaClass.simpleName }.toSet()

    @Test
    fun typedTextShowsAndTheBotsRepliesOfEveryKindShow() {
        val chat = openChat()
        chat.type("What are your opening hours?")
        // Waiting for the reply first also ensures the typed question has been shown, so the next
        // check needs no wait.
        assertTrue(Screen.waitFor { "We are open 9:00-18:00, Monday to Saturday." in chat.texts() })
        assertTrue("What are your opening hours?" in chat.texts())

        // This second question is sent with sendKey = true, so both ways of sending are exercised.
        chat.type("What food do you serve?", sendKey = true)
        assertTrue(Screen.waitFor {
            // A single question is expected to bring four different item kinds.
            chat.itemKinds().containsAll(listOf("IDialogueCarousalItem", "IVideoItem", "IFileItem", "IAdvancedUrlItem"))
        })
        chat.type("Show me your logo")
        chat.type("Which booking options are there?")
        assertTrue(Screen.waitFor { chat.itemKinds().containsAll(listOf("IImageItem", "IMultipleOptionsItem", "IMessagesItem")) })
    }

    @Test
    fun tappingAnOptionATopJourneyOrACarouselButtonSendsIt() {
        val chat = openChat()
        chat.tap("Booking")
        assertTrue(Screen.waitFor { chat.says("Please fill in the booking form.") })

        chat.type("hello")
        // This waits until more than one IMessagesItem holds the greeting, meaning the reply to
        // "hello" has arrived before the tap below. The result is not asserted, so a timeout
        // simply falls through to the tap.
        Screen.waitFor { chat.getChatAdapter().chatItems.count { (it as? IMessagesItem)?.messages?.contains("Hi! I'm Demo Bot.") == true } > 1 }
        chat.tap("Opening hours")
        assertTrue(Screen.waitFor { chat.says("We are open 9:00-18:00, Monday to Saturday.") })
        // Each entry recorded by the server has a "name", and at least one of them must be "flow".
        assertTrue(BackEnd.server.received().any { it.get("name").asString == "flow" })

        chat.type("Show the menu")
        chat.tap("Recipe")
        // A carousel button that links out starts a view intent rather than sending a message.
        val link = shadowOf(chat).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://www.example.org/pasta", link.dataString)
    }

    @Test
    fun quickMenuOpensWhereTheSettingsPlaceItAndSendsItsJourney() {
        val chat = openChat()
        chat.findViewById<View>(R.id.helpCenter).performClick()
        assertTrue(chat.findViewById<View>(R.id.helpCenter).isShown)
        // With the position that the finally block restores, "Right", the menu opens as a drawer
        // on the end side.
        assertTrue(Screen.waitFor { chat.binding.sideDrawer.isDrawerOpen(GravityCompat.END) })
        chat.tap("Our menu")
        assertTrue(Screen.waitFor { chat.says("Here is what we serve today.") })

        // This is the live definition object the server serves, so a change takes effect in any
        // chat opened after it.
        val settings = BackEnd.server.definition().getAsJsonObject("settings")
        try {
            settings.add("quickMenuPosition", JsonPrimitive("Bottom"))
            // A new chat is opened after each change, so the new screen reads the new position.
            val grid = openChat()
            grid.findViewById<View>(R.id.helpCenter).performClick()
            Screen.waitFor { grid.supportFragmentManager.findFragmentByTag("quick_menu") != null }
            // The cast fails if "Bottom" produced any other fragment under the "quick_menu" tag.
            val sheet = grid.supportFragmentManager.findFragmentByTag("quick_menu") as BottomQuickMenuGridFragment
            assertTrue(Screen.waitFor { sheet.view?.withText("Find a store") != null })

            settings.add("quickMenuPosition", JsonPrimitive("List"))
            val list = openChat()
            list.findViewById<View>(R.id.helpCenter).performClick()
            Screen.waitFor { list.supportFragmentManager.findFragmentByTag("quick_menu") != null }
            val listSheet = list.supportFragmentManager.findFragmentByTag("quick_menu") as BottomQuickMenuListFragment
            assertTrue(Screen.waitFor { listSheet.view?.withText("Find a store") != null })
            listSheet.view!!.tap("Find a store")
            // Tapping an entry in the list sheet dismisses it, which removes the fragment from the
            // manager.
            assertTrue(Screen.waitFor { list.supportFragmentManager.findFragmentByTag("quick_menu") == null })
        } finally {
            settings.add("quickMenuPosition", JsonPrimitive("Right"))
        }
    }

    @Test
    fun aMessageThatFailedToSendIsMarkedAndATapSendsItAgain() {
        val chat = openChat()
        val model = chat.getChatViewModel()
        // The socket is disconnected so that the next message fails to send.
        model.socket.disconnect()
        // The socket closes on its own thread; a message sent before that waits for an answer that won't come.
        assertTrue(Screen.waitFor { !model.socket.connected() })
        chat.type("What are your opening hours?")
        val failed = chat.findViewById<View>(R.id.vFailureStatus)
        assertTrue(Screen.waitFor { chat.findViewById<View>(R.id.vFailureStatus)?.isShown == true })
        // The failure marker carries the failed IMessageItem as its tag, and that is what a tap
        // sends again.
        assertTrue(chat.findViewById<View>(R.id.vFailureStatus).tag is IMessageItem)

        model.socket.connect()
        assertTrue(Screen.waitFor { model.socket.connected() })
        // The view is looked up again, so the click goes to the marker as it currently stands.
        chat.findViewById<View>(R.id.vFailureStatus).performClick()
        assertTrue(Screen.waitFor { "We are open 9:00-18:00, Monday to Saturday." in chat.texts() })
        // Comparing with != true passes both when the marker is hidden and when it is gone from
        // the layout.
        assertTrue(Screen.waitFor { chat.findViewById<View>(R.id.vFailureStatus)?.isShown != true })
    }
}
