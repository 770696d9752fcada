/*
 * Resets a connected live chat by dropping its socket and waiting for it to reconnect, refreshing
 * state only when reconnection succeeds.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer

internal class DisconnectLiveChatAction(private val manager: ChatViewModel) {
    suspend fun execute() {
        if (manager.liveChatStatus != ILiveChatDataContainer.ILiveChatStatus.CONNECTED) return
        // Drop the socket and connect it again
        manager.liveChatSocket.disconnect()
        if (manager.awaitConnect(manager.liveChatSocket)) manager.updateState()
    }
}
