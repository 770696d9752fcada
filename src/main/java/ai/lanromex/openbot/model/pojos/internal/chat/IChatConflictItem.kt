/*
 * Chat entry pairing a message with a list of IChatConflictChildItem entries; it is always created
 * with isLoading false.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

class IChatConflictItem(
    val message: String,
    val faqList: List<IChatConflictChildItem>,
    date: Date?,
    isBotItem: Boolean,
    isHistoryItem: Boolean,
    uuid: String = UUID.randomUUID().toString(),
    pendingData: Any? = null
    ): IChatItem(
    date = date, isLoading = false, isBotItem = isBotItem, isHistoryItem = isHistoryItem,
    uuid = uuid, pendingData = pendingData
) {
    /**
     * The copy keeps the uuid and shares the same faqList, but isLoading goes back to false.
     */
    override fun makeACopy(): IChatItem {
        return IChatConflictItem(
            message = message, faqList = faqList, date = date, isBotItem = isBotItem,
            isHistoryItem = isHistoryItem, uuid = uuid, pendingData = pendingData
        )
    }
}
