/*
 * Holds a list of untyped message entries and an optional extras payload, tagged with one of two
 * styles, MESSAGES or FORM, and copies itself the same way as the single-message item.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

/**
 * messages is List<Any>, so it accepts elements of any type, and messagesStyle falls back to
 * MESSAGES when it is left out.
 */
class IMessagesItem(val messages: List<Any>,
                    val isHtml: Boolean = false,
                    val isVoiceMessage: Boolean = false,
                    var isVoicePlaying: Boolean = false,
                    var hideTime: Boolean = false,
                    val messagesStyle: IMessagesStyle = IMessagesStyle.MESSAGES,
                    val extras: Any? = null,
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
     * The copy passes the same messages list and extras object, so both items share them; only the
     * two var flags are taken as separate values.
     */
    override fun makeACopy(): IChatItem {
        return IMessagesItem(
                messages,
                isHtml,
                isVoiceMessage,
                isVoicePlaying,
                hideTime,
                messagesStyle,
                extras,
                date,
                isLoading,
                isBotItem,
                isHistoryItem,
                uuid,
                pendingData
        )
    }

    /**
     * The enum is declared inside IMessagesItem, so callers refer to it as
     * IMessagesItem.IMessagesStyle.
     */
    enum class IMessagesStyle {
        MESSAGES, FORM
    }

}
