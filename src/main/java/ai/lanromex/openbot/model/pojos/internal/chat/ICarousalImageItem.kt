/*
 * Chat entry with an optional header, message lines, a list of images and a text colour; makeACopy
 * returns a new item with the same uuid and flags.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingCarousalImage

import java.util.Date
import java.util.UUID

/**
 * The base constructor arguments are passed by position, so their order must match IChatItem:
 * date, isLoading, isBotItem, isHistoryItem, uuid, pendingData.
 */
class ICarousalImageItem(
    val header: String?,
    val messages: List<String>?,
    val images: MutableList<IGreetingCarousalImage>,
    val textColor: String?,
    date: Date?,
    isLoading: Boolean,
    isBotItem: Boolean,
    isHistoryItem: Boolean = false,
    uuid: String = UUID.randomUUID().toString(),
    pendingData: Any? = null
) : IChatItem(
    date, isLoading, isBotItem, isHistoryItem, uuid, pendingData
){

    override fun makeACopy(): IChatItem {
        // The images list is passed by reference, so a change to it shows in both items.
        return ICarousalImageItem(
            header = header, messages = messages, images = images,
            textColor = textColor, date = date, isLoading = isLoading,
            isBotItem = isBotItem, isHistoryItem = isHistoryItem,
            uuid = uuid, pendingData = pendingData
        )
    }
}
