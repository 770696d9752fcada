package ai.lanromex.openbot.model.pojos.internal.livechat

/**
 * A live chat team offered as an option. It carries the session and the whole team list because
 * picking it starts the live chat with both; the teams inside teamList carry neither.
 */
data class ILiveChatTeam(
    val team: String?,
    val translatedTeam: String,
    val session: ILiveChatSession?,
    val teamList: List<ILiveChatTeam>?,
    val userProperty: Any?
)
