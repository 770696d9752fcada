/*
 * Sends a media item through sendUserInput tagged "media", marking liveChatMediaData as sending
 * first. Success posts a fresh cleared state, and failure turns the sending flag back off.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData

internal suspend fun ChatViewModel.sendMedia(media: ILiveChatMediaData) {
    val sendingData = liveChatMediaData.value
    // The current object is changed in place; if the value is null, nothing is flagged and null is
    // posted.
    sendingData?.isSendingMessage = true
    liveChatMediaData.postValue(sendingData)

    if (sendUserInput(media, "media")) {
        liveChatMediaData.postValue(ILiveChatMediaData(false, false, false, clearMessage = true))
    } else {
        val failedData = liveChatMediaData.value
        failedData?.isSendingMessage = false
        liveChatMediaData.postValue(failedData)
    }
}
