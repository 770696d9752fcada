/*
 * Sends the view model's stored live chat data through the live chat repository, only while the
 * status is connected.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer

internal class LiveChatDataSender(
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() {
        if (viewModel.liveChatStatus == ILiveChatDataContainer.ILiveChatStatus.CONNECTED)
            viewModel.liveChatData?.apply { viewModel.getLiveChatRepo().sendLiveChatData(this) }
    }
}
