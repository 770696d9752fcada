/*
 * Suspending call that updates the view model's language with no config.
 */
package app.chat2

private class DefaultLanguageLoader(
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() = viewModel.updateLanguage(null)
}
