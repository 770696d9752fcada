package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

/**
 * Payload of the "agent_connect_request" socket event. The caller fills the slots in a fixed order
 * that does not match their names (sessionId gets the bot id, appVersion the session id, and so
 * on), so the names are wire keys only. userProperties is either the team's own object or a
 * [UserProperty].
 */
data class AgentConnectRequest(
    val sessionId: String?,
    val agentName: String?,
    val agentEmail: String?,
    val agentIsConnected: Boolean?,
    val data: Any?,
    val deviceToken: String?,
    val appVersion: String?,
    val appOsName: String?,
    val appOsVersion: String?,
    val deviceScreenWidth: String?,
    val deviceScreenHeight: String?,
    val userProperties: Any?,
    val teamName: String?,
    val teamId: String?,
    val layout: String?,
    val connectionStatus: String?,
    val teams: List<Team>?
)
