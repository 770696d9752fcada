/*
 * Submits one tabular info item through ChatViewModel and redraws that item around the call. It
 * does this by toggling the item's isLoading flag and re-adding the same object with addItem.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import java.util.Date

internal class TabularLoadingCoroutine(
    private val chatViewModel: ChatViewModel,
    private val tabularItem: ITabularInfoItem
) {
    /**
     * Shows the item as loading, submits it, then re-adds it as loaded, also after an exception.
     */
    suspend fun run() {
        try {
            // Offline returns before the flag or the list is changed.
            if (!chatViewModel.isConnected()) return

            tabularItem.isLoading = true
            chatViewModel.addItem(tabularItem, false)

            // The timestamp is the current epoch time in milliseconds, as a decimal string.
            val createdAt = Date().time.toString()
            chatViewModel.submitTabularInfo(tabularItem, null, createdAt)


            tabularItem.isLoading = false
            chatViewModel.addItem(tabularItem, false)

        } catch (ex: Exception) {
            tabularItem.isLoading = false
            chatViewModel.addItem(tabularItem, false)
        }
    }
}
