package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

/**
 * Reply of liveagent_connection_details; anything but success == true means no form.
 */
data class LiveAgentConnectionDetailsResponse(
    val success: Boolean?,
    val response: ConnectionDetails?
)
