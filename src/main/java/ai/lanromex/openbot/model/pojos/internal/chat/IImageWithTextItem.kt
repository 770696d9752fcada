/*
 * Pairs a nullable image URL with nullable text as one chat entry built on IChatItem, and can
 * clone itself with the same identity.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

/**
 * Both content fields accept null, and they are the only parameters without defaults, so callers
 * must pass them, even as null.
 */
class IImageWithTextItem(val imageUrl: String?,
                         val imageText: String?,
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
     * The positional arguments follow constructor order; swapping imageUrl and imageText would
     * still compile, since both are String?, but the two values would trade places.
     */
    override fun makeACopy(): IChatItem {
        return IImageWithTextItem(
                imageUrl,
                imageText,
                date,
                isLoading,
                isBotItem,
                isHistoryItem,
                uuid,
                pendingData
        )
    }
}
