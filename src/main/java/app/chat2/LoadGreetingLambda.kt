package app.chat2

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig

private class LoadGreetingLambda(
    private val viewModel: ChatViewModel,
    private val config: IBotChatWindowConfig?,
) {
    /**
     * The config is applied and the greeting posted before the language and history are loaded.
     */
    suspend operator fun invoke() {
        viewModel.applyBotConfig(config, status = true)
        viewModel.greetingData.postValue(config?.greetingMessageWithHeader)
        viewModel.loadDefaultLanguage(config)
        viewModel.loadHistory()
    }
}
