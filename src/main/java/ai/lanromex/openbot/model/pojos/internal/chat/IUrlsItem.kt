/*
 * Chat item wrapping a list of URL strings, passing date, bot and history flags, uuid and
 * pendingData on to IChatItem.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

class IUrlsItem(
    val urls: List<String>,
    date: Date?,
    isBotItem: Boolean,
    isHistoryItem: Boolean,
    uuid: String = UUID.randomUUID().toString(),
    pendingData: Any? = null
) : IChatItem(
    date,
    isBotItem = isBotItem,
    isHistoryItem = isHistoryItem,
    uuid = uuid,
    pendingData = pendingData
) {

    /**
     * The copy keeps this uuid instead of drawing a new random one, and shares the same urls list.
     */
    override fun makeACopy(): IChatItem {
        return IUrlsItem(
            urls,
            date,
            isBotItem,
            isHistoryItem,
            uuid,
            pendingData
        )
    }
}
