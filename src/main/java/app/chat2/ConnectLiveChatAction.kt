/*
 * Puts the view model into a connected live chat with the given data, then checks the connection
 * and refreshes its state.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer

internal class ConnectLiveChatAction(
    private val manager: ChatViewModel,
    private val chatData: ILiveChatData,
) {
    suspend fun execute() {
        manager.liveChatData = chatData
        manager.liveChatStatus = ILiveChatDataContainer.ILiveChatStatus.CONNECTED
        // Posted rather than set, so observers get CONNECTED asynchronously on the main thread.
        manager.liveChatStatusData.postValue(ILiveChatDataContainer.ILiveChatStatus.CONNECTED)
        manager.checkConnection()
        manager.updateState()
    }
}
