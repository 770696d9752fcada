/*
 * Implements SimpleKeyValueStorage on the process-wide preferences DataStore, storing each value
 * as a string under a string key of the same name.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import messaging.SimpleKeyValueStorage

/** One preferences file for the whole process: DataStore allows a single instance per file. */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "openbot_prefs")

class PreferencesStore(private val context: Context) : SimpleKeyValueStorage {

    override suspend fun putValue(key: String, value: String?) {
        val prefKey = stringPreferencesKey(key)
        // Suspends until the change is written; a null value is stored as an empty string, so
        // getValue later returns an empty string, not null.
        context.dataStore.edit { prefs ->
            prefs[prefKey] = value.orEmpty()
        }
    }

    override suspend fun getValue(key: String): String? {
        val prefKey = stringPreferencesKey(key)
        val flow = context.dataStore.data.map { prefs ->
            prefs[prefKey]
        }
        // Takes one snapshot of the stored data; the result is null only when the key was never
        // written.
        return flow.first()
    }
}
