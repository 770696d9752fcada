package app.chat2

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer

/**
 * Saves the current live chat data only when the status is CONNECTED; otherwise it saves
 * null.
 */
suspend fun ChatViewModel.syncLiveChatStatus() {
    if (liveChatStatus == ILiveChatDataContainer.ILiveChatStatus.CONNECTED) {
        getLiveChatRepo().saveLiveChatData(liveChatData)
    } else {
        getLiveChatRepo().saveLiveChatData(null)
    }
}
