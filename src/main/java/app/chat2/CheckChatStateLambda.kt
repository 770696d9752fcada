package app.chat2

private class CheckChatStateLambda(
    private val viewModel: ChatViewModel,
    private val callback: (() -> Unit)?,
) {
    suspend operator fun invoke() {
        // The || short-circuits, so once one list reports a change the later lists are not
        // checked.
        if (viewModel.run {
                clearVoicePlaying(greetingItems)
                    || clearVoicePlaying(historyItems)
                    || clearVoicePlaying(chatItems)
            }
        )
            viewModel.updateChatItems(false, callback = callback)
        else
            callback?.invoke()
    }
}
