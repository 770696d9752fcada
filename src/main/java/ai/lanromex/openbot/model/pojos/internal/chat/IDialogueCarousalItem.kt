/*
 * Wraps an ICarousalDataContainer as a chat item and hands the date, bot and history flags, uuid
 * and pending data to IChatItem.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import ai.lanromex.openbot.model.pojos.internal.history.ICarousalDataContainer
import java.util.Date
import java.util.UUID

/**
 * Callers must pass the date and both flags, while uuid gets a fresh random UUID string unless one
 * is given.
 */
class IDialogueCarousalItem(val carousalDataContainer: ICarousalDataContainer,
                            date: Date?,
                            isBotItem: Boolean,
                            isHistoryItem: Boolean,
                            uuid: String = UUID.randomUUID().toString(),
                            pendingData: Any? = null) :
        IChatItem(
                date = date,
                isBotItem = isBotItem,
                isHistoryItem = isHistoryItem,
                uuid = uuid,
                pendingData = pendingData
        ) {


    /**
     * The copy keeps the same uuid and points at the same container object rather than a duplicate
     * of it.
     */
    override fun makeACopy(): IChatItem {
        return IDialogueCarousalItem(
                carousalDataContainer,
                date,
                isBotItem,
                isHistoryItem,
                uuid,
                pendingData
        )
    }
}
