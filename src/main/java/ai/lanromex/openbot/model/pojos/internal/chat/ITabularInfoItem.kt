/*
 * Carries a tabular reply as a chat item, with its sections, action labels, journey and message
 * ids and an optional map position, and hands the shared chat fields to IChatItem. makeACopy
 * rebuilds the section list, so swapping sections on a copy leaves the original alone.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

class ITabularInfoItem(
    val responseParams: ITabularInfoResponseParams?,
    val childItems: List<ITabularInfoChildItem>?,
    val inputId: String?,
    val isMapEnabled: Boolean,
    val journeyId: String?,
    val journeyName: String?,
    val languageCode: String?,
    val messageType: String?,
    val msgId: String?,
    val responseId: String?,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val enableSubmit:Boolean = true,
    date: Date?,
    isLoading: Boolean = false,
    isBotItem: Boolean = true,
    isHistoryItem: Boolean = false,
    uuid: String = UUID.randomUUID().toString(),
    pendingData: Any? = null
) : IChatItem(
    date, isLoading, isBotItem, isHistoryItem, uuid, pendingData
) {
    /**
     * True only if the map flag is on and both coordinates are set, so isMapEnabled true with
     * latitude 12.5 and longitude null gives false.
     */
    fun isMapDataAvailable(): Boolean {
        return isMapEnabled && latitude != null && longitude != null
    }

    /**
     * Keeps the same uuid and the same responseParams object, while childItems is mapped through
     * each section's makeACopy.
     */
    override fun makeACopy(): IChatItem {
        return ITabularInfoItem(
            responseParams,
            childItems?.map { it.makeACopy() },
            inputId,
            isMapEnabled,
            journeyId,
            journeyName,
            languageCode,
            messageType,
            msgId,
            responseId,
            latitude,
            longitude,
            enableSubmit,
            date,
            isLoading,
            isBotItem,
            isHistoryItem,
            uuid,
            pendingData
        )
    }
}
