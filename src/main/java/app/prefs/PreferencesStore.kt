package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import messaging.MessageHandler

class PreferencesStore(private val context: Context) : MessageHandler {

    override suspend fun sendMessage(key: String, value: String?) {
        val prefKey = stringPreferencesKey(key)
        context.dataStore.edit { prefs ->
            prefs[prefKey] = value.orEmpty()
        }
    }

    override suspend fun readMessage(key: String): String? {
        val prefKey = stringPreferencesKey(key)
        val flow = context.dataStore.data.map { prefs ->
            prefs[prefKey]
        }
        // Takes the current snapshot only; returns null when the key was never written.
        return flow.first()
    }
}
