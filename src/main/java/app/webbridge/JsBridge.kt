/*
 * Lets JavaScript running in a WebView trigger app actions. Each exposed method passes its
 * arguments unchanged to the Listener.
 */
package app.webbridge

import android.webkit.JavascriptInterface

class JsBridge(private val listener: Listener) {

    interface Listener {

        fun onLanguageChanged(languageCode: String)

        fun onQuickJourneyStarted(
            journeyName: String,
            textFieldJsonString: String
        )
    }

    @JavascriptInterface
    fun changeLanguage(newLanguageCode: String) {
        listener.onLanguageChanged(newLanguageCode)
    }

    @JavascriptInterface
    fun startQuickJourney(
        journeyName: String,
        fieldText: String
    ) {
        listener.onQuickJourneyStarted(
            journeyName,
            fieldText
        )
    }
}
