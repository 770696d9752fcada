package app.chat2

import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem

/**
 * Passes one chat item to speakChatItem, marked as from the user or not.
 */
internal class ChatItemSpeaker(
    private val model: ChatViewModel,
    private val item: IChatItem,
    private val fromUser: Boolean,
) {
    suspend fun speak() {
        model.speakChatItem(item, fromUser)
    }
}
