package app.chat2

internal class FetchBotInfoAction(viewModel: WelcomeViewModel) {
    private val viewModel: WelcomeViewModel

    init {
        this.viewModel = viewModel
    }

    /**
     * Clears the bot session first, then sets the user key to the bot id, so the key lands on a
     * fresh session.
     */
    suspend fun execute() {
        val api = WelcomeViewModel.getBotApi(viewModel)
        api.clearSession()
        val setUser = WelcomeViewModel.getBotApi(viewModel)
        setUser.setUserKey(viewModel.botId)
    }
}
