package app.chat2

private class SendFeedbackContinuation(
    private val owner: ChatViewModel,
) {
    /**
     * Runs trySendFeedback with the view model as receiver.
     */
    suspend operator fun invoke() = with(owner) {
        trySendFeedback()
    }
}
