/*
 * Clears voice playing in greeting, history, then chat items, stopping at the first call returning
 * true. Then an update carries the callback; otherwise it runs directly.
 */
package app.chat2

internal class VoicePlayingClearer(
    private val viewModel: ChatViewModel,
    private val callback: (() -> Unit)?,
) {
    suspend operator fun invoke() {
        if (viewModel.run {
                clearVoicePlaying(greetingItems)
                    || clearVoicePlaying(historyItems)
                    || clearVoicePlaying(chatItems)
            }
        )
            viewModel.updateChatItems(false, action = callback)
        else
            callback?.invoke()
    }
}
