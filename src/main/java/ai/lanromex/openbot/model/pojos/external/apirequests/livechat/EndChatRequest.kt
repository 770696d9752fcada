package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

/**
 * Payload of the "user_endchat" socket event, built positionally; the caller passes the agent's
 * language in chat and "Customer" in userId, so the names are wire keys only.
 */
data class EndChatRequest(
    val chat: String?,
    val agentId: String?,
    val userId: String?,
    val oneSignalPlayerId: String?,
    val userLangCode: String?,
    val channel: String?
)
