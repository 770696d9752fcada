/*
 * Describes a file in the chat by its URL and name, with an optional size and text, on top of the
 * shared IChatItem fields; makeACopy rebuilds it field by field.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

/**
 * fileSize may be null, and fileSizeString is a separate optional text form, so neither one is
 * derived from the other here.
 */
class IFileItem(val fileUrl: String,
                val fileSize: Long?,
                val fileSizeString: String? = null,
                val fileName: String,
                val fileText: String? = null,
                val hideSideSpaces: Boolean = false,
                date: Date?,
                isBotItem: Boolean,
                isHistoryItem: Boolean,
                uuid: String = UUID.randomUUID().toString(),
                pendingData: Any? = null) :
        IChatItem(date = date,
                isBotItem = isBotItem,
                isHistoryItem = isHistoryItem,
                uuid = uuid,
                pendingData = pendingData) {


    /**
     * The constructor has no isLoading parameter, so the copy sets it afterwards through also;
     * without that step the copy would not keep the current loading state.
     */
    override fun makeACopy(): IChatItem {
        return IFileItem(
                fileUrl = fileUrl,
                fileSize = fileSize,
                fileSizeString = fileSizeString,
                fileName = fileName,
                fileText = fileText,
                hideSideSpaces = hideSideSpaces,
                date = date,
                isBotItem = isBotItem,
                isHistoryItem = isHistoryItem,
                uuid = uuid,
                pendingData = pendingData
        ).also { it.isLoading = isLoading }
    }
}
