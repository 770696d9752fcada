/*
 * Updates voice playback state for messageText in the greeting, history and chat item lists, then
 * refreshes the chat items with updateChatItems(false, null).
 */
package app.chat2

data class VoicePlayingUpdater(
    private val viewModel: ChatViewModel,
    val messageText: String,
    val isVoice: Boolean,
) {
    fun run() {
        with (viewModel) {
            setVoicePlayingForItem(messageText, isVoice, greetingItems)
            setVoicePlayingForItem(messageText, isVoice, historyItems)
            setVoicePlayingForItem(messageText, isVoice, chatItems)
            updateChatItems(false, null)
        }
    }
}
