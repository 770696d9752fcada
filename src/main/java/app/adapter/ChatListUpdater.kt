/*
 * Replaces a ChatAdapter's items with a new list and notifies the callback adapter only of the
 * rows that changed, as computed by DiffUtil.
 */
package app.adapter

import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import androidx.recyclerview.widget.DiffUtil
import app.ui.ChatItemDiffCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatListUpdater(
    private val chatList: ChatAdapter,
    private val newChatItems: List<IChatItem>,
    private val updateCallback: ChatAdapter,
) {
    suspend fun update() {
        // The diff runs on the caller's dispatcher and must read chatItems before they are cleared
        // below.
        val diffResult = DiffUtil.calculateDiff(ChatItemDiffCallback(chatList.chatItems, newChatItems))
        // The adapter's items must change and be notified on the main thread.
        withContext(Dispatchers.Main) {
            chatList.chatItems.clear()
            chatList.chatItems.addAll(newChatItems)
            diffResult.dispatchUpdatesTo(updateCallback)
        }
    }
}
