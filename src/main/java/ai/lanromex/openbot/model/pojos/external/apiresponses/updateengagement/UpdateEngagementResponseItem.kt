/*
 * Holds one element of the engagement-update reply; engagementMsg nests EngagementMsgItem objects,
 * while inBotMsg stays untyped.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.updateengagement

import com.google.gson.annotations.SerializedName

/**
 * Because every field defaults to null, the class gets a no-argument constructor, so keys absent
 * from the JSON stay null.
 */
data class UpdateEngagementResponseItem(
    @field:SerializedName("rule_id")
    val ruleId: String? = null,
    @field:SerializedName("engagement_msg")
    val engagementMsg: List<EngagementMsgItem>? = null,
    @field:SerializedName("ab_id")
    val abId: String? = null,
    @field:SerializedName("in_bot_msg")
    val inBotMsg: List<Any>? = null,
    @field:SerializedName("show_topJr")
    val showTopJr: Boolean? = null
)
