/*
 * Stops the view model's text-to-speech helper.
 */
package app.chat2

data class SpeechStopper(
    private val viewModel: ChatViewModel,
) {
    fun run() {
        viewModel.getTextToSpeechHelper().stop()
    }
}
