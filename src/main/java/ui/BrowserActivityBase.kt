/*
 * Gives activities shared helpers for opening a URL or a content Uri in another app through
 * ACTION_VIEW, hiding or showing the system bars, and switching between landscape and portrait.
 * Both launch helpers catch any exception from startActivity and show a toast instead. The bar
 * helpers do nothing if no insets controller is found for the window's decor view.
 */
package ui

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.activities.LocationAwareActivity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.text.showToast

abstract class BrowserActivityBase : LocationAwareActivity() {
    fun openBrowser(url: String, errorMessage: String) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
            )
        } catch (e: Exception) {
            showToast(errorMessage)
        }
    }

    fun openDeviceFile(fileUri: Uri) {
        try {
            Intent(Intent.ACTION_VIEW).apply {
                data = fileUri
                // Gives the app that handles the intent read and write access to this Uri, which a
                // content Uri would not otherwise give it.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            }.also {
                startActivity(it)
            }
        } catch (e: Exception) {
            showToast(getString(R.string.failed_to_open_file))
        }
    }

    fun hideSystemBars() {
        val controller = ViewCompat.getWindowInsetsController(
            this.window.decorView
        ) ?: return

        // While the bars are hidden, a swipe from the screen edge shows them for a short time.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    fun unhideSystemBars() {
        val controller = ViewCompat.getWindowInsetsController(
            this.window.decorView
        ) ?: return

        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.show(WindowInsetsCompat.Type.systemBars())
    }

    fun setLandscapeOrientation() {
        // requestedOrientation is set only when the current orientation differs, so an activity
        // already in landscape is not asked again.
        if (this.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    fun setPortraitOrientation() {
        if (this.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun isLandscapeOrientation(): Boolean {
        return this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
