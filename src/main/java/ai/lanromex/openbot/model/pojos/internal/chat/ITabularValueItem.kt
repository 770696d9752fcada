/*
 * Chat item holding a string-to-string map of values, with an optional position and response id.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import com.google.gson.internal.LinkedTreeMap
import java.util.Date

class ITabularValueItem(
    var values: LinkedTreeMap<String, String>,
    val latitude: Double?,
    val longitude: Double?,
    val responseId: String?,
    date: Date?
) : IChatItem(date) {

    /**
     * Needs only both coordinates, with no separate map flag as in ITabularInfoItem.
     */
    fun isMapDataAvailable(): Boolean {
        return latitude != null && longitude != null
    }

    /**
     * Only date reaches the base constructor, and the copy refers to the very same values map, so
     * edits to it show in both.
     */
    override fun makeACopy(): IChatItem {
        return ITabularValueItem(
            values,
            latitude,
            longitude,
            responseId,
            date
        )
    }

}
