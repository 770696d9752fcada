/*
 * Chat entry carrying HTML for a form, along with a width fraction and a bubble flag; makeACopy
 * rebuilds it with the same uuid.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

class IChatCustomFormItem(
    val htmlData: String,
    val widthFraction: Float,
    val showBubble: Boolean,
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
     * isLoading is not carried over, so the copy starts at false.
     */
    override fun makeACopy(): IChatItem {
        return IChatCustomFormItem(
            htmlData = htmlData, widthFraction = widthFraction, showBubble = showBubble, date = date,
            isBotItem = isBotItem, isHistoryItem = isHistoryItem, uuid = uuid,
            pendingData = pendingData
        )
    }
}
