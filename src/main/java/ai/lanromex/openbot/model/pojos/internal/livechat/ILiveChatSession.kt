package ai.lanromex.openbot.model.pojos.internal.livechat

/**
 * The session details of a team offer, sent back when the user picks the team.
 */
data class ILiveChatSession(
    val currentSessionId: String?,
    val displayOutput: String?,
    val fetchApi: Any?,
    val formData: Any?,
    val settingId: String?,
    val userName: String?,
    val socketId: String?
)
