package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

/**
 * Body of liveagent_connection_details: the bot's intId and the session id.
 */
data class LiveAgentConnectionDetailsRequest(
    val connectionId: String?,
    val chatId: String?
)
