package app.chat2

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer

private class BotReplyCoroutine(
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() {
        // Sends only while live chat is connected and liveChatData is non-null.
        if (viewModel.liveChatStatus == ILiveChatDataContainer.ILiveChatStatus.CONNECTED)
            viewModel.liveChatData?.apply { viewModel.liveChatRepo.sendLiveChatData(this) }
    }
}
