/*
 * Holds one engagement message as Gson reads it; because data is typed Any?, its parsed form
 * follows the incoming JSON value.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.updateengagement

import com.google.gson.annotations.SerializedName

data class EngagementMsgItem(
    @field:SerializedName("data")
    val data: Any? = null,
    @field:SerializedName("response_id")
    val responseId: String? = null,
    @field:SerializedName("respondType")
    val respondType: String? = null
)
