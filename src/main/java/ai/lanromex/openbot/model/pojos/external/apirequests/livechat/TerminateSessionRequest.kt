package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

/**
 * Payload of the "terminate_session" socket event, built positionally; the values arrive in a
 * different order than these names suggest.
 */
data class TerminateSessionRequest(
    val sessionId: String?,
    val userId: String?,
    val socketId: String?,
    val liveChatSocketId: String?,
    val deviceToken: String?
)
