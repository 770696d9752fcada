package app.chat2

private class ChatConfigContinuation(
    private val viewModel: ChatViewModel,
) {
    /**
     * Loads the default language with no config supplied.
     */
    suspend operator fun invoke() = viewModel.updateLanguage(null)
}
