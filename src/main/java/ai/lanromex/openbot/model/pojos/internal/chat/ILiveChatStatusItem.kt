/*
 * Carries a live-chat status message and an ILiveChatDataContainer.ILiveChatStatus value as a chat
 * entry, while the base fields and the copy follow the IChatItem pattern.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import java.util.Date
import java.util.UUID

/**
 * statusMessage is non-null, unlike the content of the image items, while date may stay null by
 * default.
 */
class ILiveChatStatusItem(val statusMessage: String,
                          val status: ILiveChatDataContainer.ILiveChatStatus,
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
     * The copy reuses the same status value and uuid, and it passes isLoading positionally so the
     * current loading state carries over.
     */
    override fun makeACopy(): IChatItem {
        return ILiveChatStatusItem(
                statusMessage,
                status,
                date,
                isLoading,
                isBotItem,
                isHistoryItem,
                uuid,
                pendingData
        )
    }
}
