/*
 * Starts a local BotServer, gives its URL to the SDK through the "openbot.host" system property,
 * then runs StartScreen under JUnit and exits with 0 only if every test passed. StartScreen
 * prepares the device state, opens HostActivity, waits for the welcome view and saves a
 * screenshot. It then taps the avatar and opens BotChatActivity with the intent that tap started,
 * so the chat screen is captured too.
 */
package example

import ai.lanromex.openbot.view.activities.BotChatActivity
import android.view.View
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.BotServer

/**
 * The start: runs the stand-in back end, points the SDK's hosts at it, and shows the example host
 * under Robolectric; prints the screen's texts and writes target/start/host.png.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = BotServer.start(0)
        System.setProperty("openbot.host", server.url())
        val result = JUnitCore.runClasses(StartScreen::class.java)
        result.failures.forEach { println(it.trace) }
        // exitProcess never returns, so the server has to be stopped before it.
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
    @Test
    fun show() {
        // Must run before the activity is built, so the session, language and network are already
        // set when onCreate calls initBot.
        Screen.prepare()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val botView = activity.findViewById<View>(ai.lanromex.openbot.R.id.botView)
        Screen.waitFor { activity.findViewById<View>(ai.lanromex.openbot.R.id.vWelcomeData).isShown }
        // A condition that is never true just runs the looper for two seconds so delayed work
        // settles; the false result is ignored.
        Screen.waitFor(2000) { false }
        println("Screen texts: " + Screen.visibleTexts(activity.window.decorView))
        println("Bot avatar shown: " + botView.isShown)
        val file = File("target/start/host.png")
        Screen.screenshot(activity, file)
        println("Screenshot: " + file.absolutePath)

        // A tap on the avatar opens the chat screen.
        activity.findViewById<View>(ai.lanromex.openbot.R.id.thumbnailImage).performClick()
        // Robolectric only records a started activity, so the chat screen is built from that
        // recorded intent.
        val chat = Robolectric.buildActivity(BotChatActivity::class.java,
            shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        // A null item list counts as 0, so the wait lasts until more than three items exist.
        Screen.waitFor { chat.getChatViewModel().chatItemsLiveData.value?.chatItems?.size ?: 0 > 3 }
        Screen.waitFor(1500) { false }
        println("Chat screen texts: " + Screen.visibleTexts(chat.window.decorView))
        val chatFile = File("target/start/chat.png")
        Screen.screenshot(chat, chatFile)
        println("Screenshot: " + chatFile.absolutePath)
    }
}
