package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

/**
 * Reply of user_feedback: either a follow-up question (endCsat false, type
 * "additional_question") or the closing messages (endCsat true, type "csat_response").
 */
data class UserFeedbackResponse(
    val success: Boolean?,
    val endCsat: Boolean?,
    val type: String?,
    val isPositive: Boolean?,
    val message: List<UserFeedbackMessage>?
)
