package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

/**
 * The data object of a live-agent event: the team offer (teamList and the session fields passed
 * back when a team is picked) and the user's side of the chat. formData and userProperty are Any?
 * because they are sent back as they came; fetchApi is never read.
 */
data class Data(
    val sessionId: String?,
    val teamList: List<TeamListItem>?,
    val currentSessionId: String?,
    val displayOutput: String?,
    val fetchApi: Any?,
    val formData: Any?,
    val settingId: String?,
    val userName: String?,
    val socketId: String?,
    val userProperty: Any?,
    val botId: String?,
    val channel: String?,
    val userIntId: String?,
    val userIntName: String?,
    val userId: String?,
    val userTeam: String?
)
