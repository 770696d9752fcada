package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

/**
 * Body of user_feedback. A star rating and an additional-question answer are sent in separate
 * requests, so either rating or the question fields are null. question and message receive the
 * same value from the caller.
 */
data class UserFeedbackRequest(
    val agentEmailId: String?,
    val agentIntId: String?,
    val agentLangCode: String?,
    val agentName: String?,
    val botId: String?,
    val channel: String?,
    val currentSessionId: String?,
    val resolved: Boolean?,
    val roomId: String?,
    val sessionId: String?,
    val userId: String?,
    val userIntId: String?,
    val userIntName: String?,
    val userLangCode: String?,
    val userName: String?,
    val userSelectedTeam: String?,
    val rating: Int?,
    val question: Any?,
    val message: Any?,
    val isPositive: Boolean?,
    val type: String?,
    val additionalAnswer: String?
)
