package app.chat2

import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem

/**
 * Passes one chat item to speakItem2, marked as from the user or not.
 */
internal class ChatItemSender(
    private val model: ChatViewModel,
    private val item: IChatItem,
    private val fromUser: Boolean,
) {
    suspend fun invokeSuspend() {
        model.speakChatItem(item, fromUser)
    }
}
