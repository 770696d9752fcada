package example

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import app.prefs.PreferencesStore
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What the start and the tests do to a Robolectric run: set it up as a device would be, wait, look. */
object Screen {
    /**
     * Starts what a real app gets from its merged manifest (until an activity starts it: the process
     * lifecycle outlives a run's applications and watches the one it was given), a Wi-Fi network that is up, and a user with no session or chosen language yet.
     */
    fun prepare() {
        val app = RuntimeEnvironment.getApplication()
        // Skipped once the process lifecycle has reached STARTED, so a later run in the same
        // process does not set it up a second time.
        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) ProcessLifecycleInitializer().create(app)
        runBlocking {
            PreferencesStore(app).putValue("session_id", null)
            // The store keeps no nulls: the bot's own default language stands in for "none chosen".
            PreferencesStore(app).putValue("current_language", "en")
        }
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Gives the active network a Wi-Fi transport, so checks on the active network's
        // capabilities see a connection.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    /**
     * Runs the main looper until [done] holds, while network replies arrive on other threads; the
     * looper's clock moves on with real time, so delayed work runs as it would on a device.
     */
    fun waitFor(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        // The limit is real time, not looper time. A condition that never holds makes this a fixed
        // pause that still runs the looper.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper's clock 50 ms, and the sleep below takes about as long,
            // so its clock keeps close to real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            // Gives other threads time to deliver replies before the next round.
            Thread.sleep(50)
        }
        return false
    }

    /** The texts a person sees: shown TextViews of the tree, in drawing order. */
    fun visibleTexts(view: View): List<String> {
        // isShown also checks the ancestors, so a hidden parent hides its whole subtree.
        if (!view.isShown) return emptyList()
        // Null or blank text adds nothing.
        if (view is TextView) return listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        if (view !is ViewGroup) return emptyList()
        return (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    }

    /** Draws the activity's window into a PNG. */
    fun screenshot(activity: Activity, file: File) {
        val decor = activity.window.decorView
        // A view that has not been laid out has size 0, which createBitmap rejects, so each side
        // is at least 1 px.
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality value has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
