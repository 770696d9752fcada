/*
 * Represents a single text chat message that may be HTML or a voice message, with two mutable
 * display flags, isVoicePlaying and hideTime.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

/**
 * isVoicePlaying and hideTime are var, so they can change after construction, while message and
 * the other content flags stay fixed.
 */
class IMessageItem(val message: String,
                   val isHtml: Boolean = false,
                   val isVoiceMessage: Boolean = false,
                   var isVoicePlaying: Boolean = false,
                   var hideTime: Boolean = false,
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
     * The copy takes isVoicePlaying and hideTime as they are at that moment, and later changes on
     * either object do not reach the other.
     */
    override fun makeACopy(): IChatItem {
        return IMessageItem(
                message,
                isHtml,
                isVoiceMessage,
                isVoicePlaying,
                hideTime,
                date,
                isLoading,
                isBotItem,
                isHistoryItem,
                uuid,
                pendingData
        )
    }
}
