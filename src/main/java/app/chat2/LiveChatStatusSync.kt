package app.chat2

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer

/**
 * Closes live chat with the current data only when the status is CONNECTED; otherwise it closes
 * with null.
 */
suspend fun ChatViewModel.syncLiveChatStatus() {
    if (liveChatStatus == ILiveChatDataContainer.ILiveChatStatus.CONNECTED) {
        getLiveChatRepo().closeLiveChat(liveChatData)
    } else {
        getLiveChatRepo().closeLiveChat(null)
    }
}
