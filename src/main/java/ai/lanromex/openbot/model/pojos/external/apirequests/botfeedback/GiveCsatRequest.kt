package ai.lanromex.openbot.model.pojos.external.apirequests.botfeedback

/**
 * Body of give_csat; the caller puts the session id in agentName and the socket id in csatEmail,
 * so the names say where a value goes, not what it is.
 */
data class GiveCsatRequest(
    val botId: String?,
    val agentName: String?,
    val csatEmail: String?,
    val csatRating: Int?
)
