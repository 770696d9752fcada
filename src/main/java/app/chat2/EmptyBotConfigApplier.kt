/*
 * Suspending call that applies a null bot config with the flag false.
 */
package app.chat2

private class EmptyBotConfigApplier(
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() = viewModel.applyBotConfig(null, false)
}
