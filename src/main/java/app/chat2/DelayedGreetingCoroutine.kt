/*
 * Sends a journey text as a quick_journey chat message, optionally after a two-second pause,
 * keeping the view model's pending-refresh flag set while it runs; after a successful send it
 * clears reconnectPending and chatSessionId.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import kotlinx.coroutines.delay

data class DelayedGreetingCoroutine(
    val viewModel: ChatViewModel,
    val delayFirst: Boolean,
    val journeyText: String,
    private val config: IBotChatWindowConfig,
) {
    suspend fun run() {
        try {
            viewModel.setPendingRefresh(true)
            if (delayFirst) {
                delay(2_000)
            }
            // The message is tagged as coming from voice when speech is enabled in the config,
            // otherwise from a button.
            val sent = viewModel.sendMessage(
                event = "quick_journey",
                text = journeyText,
                label = journeyText,
                addToChatPanel = true,
                from = if (config.enableSpeech) "voice" else "button"
            )
            // Once the greeting went out, clear the pending greeting state
            if (sent) {
                viewModel.reconnectPending = null
                viewModel.chatSessionId = null
            }

            viewModel.setPendingRefresh(false)
        } catch (e: Exception) {
            // Any failure still clears the pending-refresh flag so it is not left set.
            viewModel.setPendingRefresh(false)
        }
    }
}
