/*
 * Applies a possibly null chat window config with the flag true, posts its greeting, updates the
 * language, then loads history.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig

internal class LoadGreetingLambda(
    private val viewModel: ChatViewModel,
    private val config: IBotChatWindowConfig?,
) {
    suspend operator fun invoke() {
        viewModel.applyBotConfig(config, true)
        viewModel.greetingData.postValue(config?.greetingMessageWithHeader)
        viewModel.updateLanguage(config)
        viewModel.loadHistory()
    }
}
