/*
 * Chat item describing a video by its url, with an optional title, description, text and size and
 * two display flags. All the fields except url and the flags may be null, and the shared chat
 * fields go to IChatItem.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

class IVideoItem(
    val title: String?,
    val description: String?,
    val videoText: String? = null,
    val fileSize: Int?,
    val url: String,
    val hideDetails: Boolean = false,
    val hideSideSpaces:Boolean = false,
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
     * Arguments follow constructor order, so the copy keeps both display flags, the uuid and the
     * pendingData of this item.
     */
    override fun makeACopy(): IChatItem {
        return IVideoItem(
            title,
            description,
            videoText,
            fileSize,
            url,
            hideDetails,
            hideSideSpaces,
            date,
            isBotItem,
            isHistoryItem,
            uuid,
            pendingData
        )
    }
}
