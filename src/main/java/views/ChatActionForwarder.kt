package views

import ai.lanromex.openbot.model.pojos.internal.common.IChangeLanguageData
import ai.lanromex.openbot.model.pojos.internal.common.ISendQuickJourneyData
import app.ui.EventCallback
import app.webbridge.JsBridge

/**
 * A JsBridge.Listener implementation that forwards bridge events as
 * chat actions to the provided callback.
 */
class ChatActionForwarder(val handler: EventCallback) : JsBridge.Listener {
    /**
     * Handler exceptions are caught and discarded; the language change is then simply not applied.
     */
    override fun onLanguageChanged(newLanguageCode: String) {
        try {
            handler.accept(IChangeLanguageData(newLanguageCode))
        } catch (_: Exception) {
            // errors from the callback are ignored
        }
    }

    /**
     * Failures from the handler are swallowed, so the bridge caller never sees them.
     */
    override fun onQuickJourneyStarted(journeyName: String, fieldText: String) {
        try {
            handler.accept(ISendQuickJourneyData(journeyName, fieldText))
        } catch (_: Exception) {
            // errors from the callback are ignored
        }
    }
}
