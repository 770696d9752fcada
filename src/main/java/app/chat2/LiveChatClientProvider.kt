package app.chat2

import android.app.Application
import app.prefs.PreferencesStore

/**
 * Each call builds a new preferences store bound to the given application.
 */
class LiveChatClientProvider constructor(
    private val application: Application,
) : () -> PreferencesStore {
    override fun invoke(): PreferencesStore = PreferencesStore(application)
}
