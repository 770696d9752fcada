/*
 * Persists language codes in a key-value store under current, default and previous keys, with each
 * storage call run on the injected dispatcher. Reads fall back from current to default. Setting a
 * new current language first copies the language in use into the previous slot, so previous stays
 * one change behind.
 */
package app.livechat

import app.chat.service.LanguageApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import messaging.SimpleKeyValueStorage

class LanguageStore(
    private val dispatcher: CoroutineDispatcher,
    private val simpleKeyValueStorage: SimpleKeyValueStorage,
) : LanguageApi {

    private val CURRENT_PREFS_KEY  = "current_language"
    private val DEFAULT_PREFS_KEY  = "default_language"
    private val PREVIOUS_PREFS_KEY = "previous_language"

    /**
     * Returns null only when neither the current nor the default key holds a value.
     */
    override suspend fun getLanguage(): String? = withContext(dispatcher) {
        simpleKeyValueStorage.getValue(CURRENT_PREFS_KEY) ?: simpleKeyValueStorage.getValue(DEFAULT_PREFS_KEY)
    }

    override suspend fun getPreviousLanguage(): String? = withContext(dispatcher) {
        simpleKeyValueStorage.getValue(PREVIOUS_PREFS_KEY)
    }

    override suspend fun saveDefaultLanguage(languageCode: String) {
        withContext(dispatcher) { simpleKeyValueStorage.putValue(DEFAULT_PREFS_KEY, languageCode) }
    }

    override suspend fun setCurrentLanguage(languageCode: String) {
        withContext(dispatcher) {
            // Must run before the put below, or the new code would be recorded as the previous
            // language.
            savePreviousLanguage()
            simpleKeyValueStorage.putValue(CURRENT_PREFS_KEY, languageCode)
        }
    }

    // Remembers the language in use (current, else default) as the previous one.
    override suspend fun savePreviousLanguage() {
        // When neither key holds a value the method returns early, so any earlier previous value
        // stays in place.
        val old = withContext(dispatcher) {
            simpleKeyValueStorage.getValue(CURRENT_PREFS_KEY) ?: simpleKeyValueStorage.getValue(DEFAULT_PREFS_KEY)
        } ?: return
        simpleKeyValueStorage.putValue(PREVIOUS_PREFS_KEY, old)
    }
}
