/*
 * Chat entry holding a link and its display text; makeACopy rebuilds it from the same values, so
 * the copy keeps the original uuid.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

class IAdvancedUrlItem(
    val urlLink: String,
    val urlText: String,
    date: Date?,
    isBotItem: Boolean,
    isHistoryItem: Boolean,
    uuid: String = UUID.randomUUID().toString(),
    pendingData: Any? = null
) : IChatItem(
    date = date, isBotItem = isBotItem, isHistoryItem = isHistoryItem,
    uuid = uuid, pendingData = pendingData
){
    /**
     * isLoading is not passed on, so the copy starts with the base default of false.
     */
    override fun makeACopy(): IChatItem {
        return IAdvancedUrlItem(
            urlLink = urlLink, urlText = urlText, date = date,
            isBotItem = isBotItem, isHistoryItem = isHistoryItem, uuid = uuid,
            pendingData = pendingData
        )
    }
}
