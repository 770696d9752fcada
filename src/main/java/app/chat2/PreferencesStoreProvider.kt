/*
 * Builds a new preferences store for the application each time it is invoked.
 */
package app.chat2

import android.app.Application
import app.prefs.PreferencesStore

class PreferencesStoreProvider constructor(
    private val application: Application,
) : () -> PreferencesStore {
    override fun invoke(): PreferencesStore = PreferencesStore(application)
}
