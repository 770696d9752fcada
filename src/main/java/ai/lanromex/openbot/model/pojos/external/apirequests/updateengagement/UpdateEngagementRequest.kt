package ai.lanromex.openbot.model.pojos.external.apirequests.updateengagement

/**
 * Body of update_engagement; the caller sends an empty tag list, the stored session id as tenantId
 * and the bot id as userConversationId.
 */
data class UpdateEngagementRequest(
    val tagList: List<String>?,
    val userId: String?,
    val tenantId: String?,
    val userConversationId: String?
)
