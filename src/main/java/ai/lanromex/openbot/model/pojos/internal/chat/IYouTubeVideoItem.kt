/*
 * Chat item for a YouTube link with an optional title and description, and a random uuid unless
 * one is given.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

class IYouTubeVideoItem(
    val title: String?,
    val description: String?,
    val url: String,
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
     * The uuid is passed through, so the copy gets no fresh random id.
     */
    override fun makeACopy(): IChatItem {
        return IYouTubeVideoItem(
            title, description, url, date, isBotItem, isHistoryItem, uuid, pendingData
        )
    }
}
