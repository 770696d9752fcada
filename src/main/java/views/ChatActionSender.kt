package views

import ai.lanromex.openbot.model.pojos.internal.common.IChangeLanguageData
import ai.lanromex.openbot.model.pojos.internal.common.ISendQuickJourneyData
import app.ui.EventCallback
import app.webbridge.JsBridge

/**
 * A JsBridge.Listener implementation that forwards bridge events as
 * chat actions to the provided callback.
 */
class ChatActionSender(val handler: EventCallback) : JsBridge.Listener {
    /**
     * Any Exception from the handler is swallowed so it never propagates back into the bridge.
     */
    override fun onLanguageChanged(newLanguageCode: String) {
        try {
            handler.accept(IChangeLanguageData(newLanguageCode))
        } catch (_: Exception) {
            // errors from the callback are ignored
        }
    }

    /**
     * Same as above: handler failures are dropped and the start request is lost silently.
     */
    override fun onQuickJourneyStarted(journeyName: String, fieldText: String) {
        try {
            handler.accept(ISendQuickJourneyData(journeyName, fieldText))
        } catch (_: Exception) {
            // errors from the callback are ignored
        }
    }
}
