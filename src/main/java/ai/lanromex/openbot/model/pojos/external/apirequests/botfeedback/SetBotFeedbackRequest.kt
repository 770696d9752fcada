package ai.lanromex.openbot.model.pojos.external.apirequests.botfeedback

/**
 * Body of set_feedback. Gson writes the property names as the JSON keys; null values are left out.
 */
data class SetBotFeedbackRequest(
    val boolAnswers: Boolean?,
    val botEngagementId: String?,
    val feedback: String?
)
