package example

import android.view.View
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
    @Test
    fun show() {
        Screen.prepare()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val botView = activity.findViewById<View>(ai.lanromex.openbot.R.id.botView)
        Screen.waitFor { activity.findViewById<View>(ai.lanromex.openbot.R.id.vWelcomeData).isShown }
        Screen.waitFor(2000) { false }
        println("Screen texts: " + Screen.visibleTexts(activity.window.decorView))
        println("Bot avatar shown: " + botView.isShown)
        val file = File("target/start/host.png")
        Screen.screenshot(activity, file)
        println("Screenshot: " + file.absolutePath)
    }
}
