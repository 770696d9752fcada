/*
 * Starts the greeting journey only when the view model holds a non-blank chat session id and the
 * config exists and enables it. If either the view model or its socket reports no connection, it
 * only sets reconnectPending and returns without sending.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import androidx.lifecycle.viewModelScope
import app.text.Validators
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

data class GreetingJourneyCoroutine(
    private val viewModel: ChatViewModel,
    private val config: IBotChatWindowConfig?,
    private val delayFirst: Boolean,
) {
    fun run() {
        val chatSessionId = Validators.nullIfBlank(viewModel.chatSessionId) ?: return
        if (config == null || !config.enableGreetingJourney) return

        if (!viewModel.isConnected()) {
            viewModel.reconnectPending = true
            return
        }
        if (!viewModel.socket.connected()) {
            viewModel.reconnectPending = true
            return
        }
        // Launched without waiting on the IO dispatcher; the session id itself is passed as the
        // journey text.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            DelayedGreetingCoroutine(
                viewModel,
                delayFirst,
                chatSessionId,
                config,
            ).run()
        }
    }
}
