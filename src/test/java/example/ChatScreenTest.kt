package example

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.utils.helpers.BotViewHelper
import ai.lanromex.openbot.view.activities.BotChatActivity
import ai.lanromex.openbot.view.customviews.NetworkStatusStripView
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.chat2.WelcomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** J4, J5 and J24: the chat screen opened from the example host, against the stand-in back end. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    @Before
    fun setUp() {
        // Runs before every test, so each test's activities are built against the BackEnd.server
        // set up here.
        BackEnd.use()
        Screen.prepare()
    }

    /** The host as a person sees it, and the chat screen that a tap on its avatar opens ([beforeTap] runs first). */
    private fun openChat(beforeTap: () -> Unit = {}): Pair<HostActivity, BotChatActivity> {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The avatar shows only once the host has loaded, so the tap below reaches a ready host.
        assertTrue(Screen.waitFor { host.findViewById<View>(R.id.thumbnailImage).isShown })
        // Runs between the host loading and the tap, so a test can change the device's state in
        // that gap.
        beforeTap()
        host.findViewById<View>(R.id.thumbnailImage).performClick()
        // Robolectric starts no activity by itself: the host's intent is taken here and used to
        // build the chat, so the chat gets exactly the extras the host put in.
        val started = shadowOf(host).nextStartedActivityForResult.intent
        val chat = Robolectric.buildActivity(BotChatActivity::class.java, started).setup().get()
        return host to chat
    }

    @Test
    fun avatarTapOpensChatAndLeavingReturnsItsConfigToTheHost() {
        val (host, chat) = openChat()
        // The host's own intent, which receiveResult below must be given back.
        val started = chat.intent
        assertEquals("example", started.getStringExtra("customer"))
        assertTrue(Screen.waitFor { "Demo Bot" in chat.texts() })

        chat.finish()
        val result = shadowOf(chat).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(chat).resultCode)
        // Robolectric delivers no result by itself, so the chat's result is handed to the host
        // here.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, result)
        // ViewModelProvider(host) returns the instance scoped to the host, which is the one the
        // result was written into.
        val welcome = ViewModelProvider(host)[WelcomeViewModel::class.java]
        assertEquals("Demo Bot", welcome.chatWindowConfig?.toolbarTitle)
        assertTrue(Screen.waitFor { host.findViewById<View>(R.id.vWelcomeData).isShown })

        // A result that asks for a new session gets one for the host.
        val sessions = BackEnd.server.sessionIds().size
        // Same intent and data, only the result code differs, so the extra session comes from the
        // code alone.
        shadowOf(host).receiveResult(started, BotViewHelper.RESULT_SESSION_UPDATE_REQUESTED, result)
        assertTrue(Screen.waitFor { BackEnd.server.sessionIds().size == sessions + 1 })
    }

    @Test
    fun chatStartsThemedWithGreetingTopJourneysHistoryAndGreetingJourney() {
        val (_, chat) = openChat()
        val greeting = listOf("Demo Bot", "Welcome to Demo Bot", "Hello! Ask me anything or pick a topic below.", "Booking", "Find a store")
        assertTrue(Screen.waitFor { chat.texts().containsAll(greeting) })
        // The greeting journey's first answer follows by itself.
        assertTrue(Screen.waitFor { "Hi! I'm Demo Bot." in chat.texts() })
        // Once the history is in and the journey has answered, a person can type.
        assertTrue(Screen.waitFor { "Opening hours" in chat.texts() })
        // Checked only after the history and the journey have arrived, which is when input is
        // enabled.
        assertTrue(chat.binding.etMessage.isEnabled)
        val model = chat.getChatViewModel()
        // Both the bot socket and the live chat socket connect when the chat opens.
        assertTrue(Screen.waitFor { model.socket.connected() && model.liveChatSocket.connected() })
        assertEquals("en", model.languageLiveData.value?.languageCode)

        // The same session opened again shows its history instead of the greeting.
        chat.finish()
        // The same intent, and so the same extras, open the second screen.
        val again = Robolectric.buildActivity(BotChatActivity::class.java, chat.intent).setup().get()
        assertTrue(Screen.waitFor { "Hi! I'm Demo Bot." in again.texts() })
    }

    @Test
    fun openedOfflineTheStripShowsAndReconnectingReloadsAndSendsTheGreetingJourney() {
        // The device goes offline after the host has loaded and before the chat opens.
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Robolectric provides an active network by default.
        val network = cm.activeNetwork!!
        // Kept so the network can be brought back with its original capabilities.
        val wifi = cm.getNetworkCapabilities(network)
        // Empty capabilities leave the network in place but without internet, which the chat sees
        // when it opens.
        val (_, chat) = openChat { shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance()) }
        val model = chat.getChatViewModel()
        // The greeting journey finds the device offline and waits for the network.
        assertTrue(Screen.waitFor { model.reconnectPending == true })
        // The chat's registered callbacks; the shadow never calls them, so the test does.
        val callbacks = shadowOf(cm).networkCallbacks
        val strip = chat.findViewById<NetworkStatusStripView>(R.id.networkStatus)

        // The connection to the server drops with the network.
        model.socket.disconnect()
        // Called after the socket is down, as a real loss of network would come.
        callbacks.forEach { it.onLost(network) }
        assertTrue(Screen.waitFor { chat.getString(R.string.offline) in chat.texts() })
        // The held greeting journey has not been answered while offline.
        assertTrue("Hi! I'm Demo Bot." !in chat.texts())
        // Capabilities go back before onAvailable, so the chat finds internet when the callback
        // asks.
        shadowOf(cm).setNetworkCapabilities(network, wifi)
        callbacks.forEach { it.onAvailable(network) }
        assertTrue(Screen.waitFor { chat.getString(R.string.online) in chat.texts() })
        assertTrue(Screen.waitFor { model.socket.connected() })
        assertTrue(Screen.waitFor { "Hi! I'm Demo Bot." in chat.texts() })
        // The online strip hides again after a moment.
        assertTrue(Screen.waitFor { !strip.isShown })
    }
}
