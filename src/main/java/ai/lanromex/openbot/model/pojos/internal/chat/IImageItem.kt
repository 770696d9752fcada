/*
 * Holds an image URL for a chat entry and a flag named hideDate, on top of the IChatItem base
 * fields.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

/**
 * Every parameter except imageUrl has a default, so IImageItem(url) alone builds a non-bot,
 * non-history, non-loading item with a null date and a new random uuid.
 */
class IImageItem(val imageUrl: String?,
                 val hideDate: Boolean = false,
                 date: Date? = null,
                 isLoading: Boolean = false,
                 isBotItem: Boolean = false,
                 isHistoryItem: Boolean = false,
                 uuid: String = UUID.randomUUID().toString(),
                 pendingData: Any? = null) :
        IChatItem(
                date = date,
                isLoading = isLoading,
                isBotItem = isBotItem,
                isHistoryItem = isHistoryItem,
                uuid = uuid,
                pendingData = pendingData
        ) {


    /**
     * The arguments are positional and must stay in constructor order, and the copy keeps the same
     * uuid.
     */
    override fun makeACopy(): IChatItem {
        return IImageItem(
                imageUrl,
                hideDate,
                date,
                isLoading,
                isBotItem,
                isHistoryItem,
                uuid,
                pendingData
        )
    }
}
