/*
 * Clears the stored session, then sets the view model's bot id as the session's user key.
 */
package app.chat2

internal class FetchBotInfoAction(viewModel: WelcomeViewModel) {
    private val viewModel: WelcomeViewModel

    init {
        this.viewModel = viewModel
    }

    suspend fun execute() {
        WelcomeViewModel.getSessionApi(viewModel).clearSession()
        WelcomeViewModel.getSessionApi(viewModel).setUserKey(viewModel.botId)
    }
}
