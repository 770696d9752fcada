/*
 * Appends a chat item to the view model's list, then refreshes the displayed items.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem

internal suspend fun ChatViewModel.addMessage(message: IMessageItem) {
    chatItems.add(message)
    updateChatItems(true, null)
}
