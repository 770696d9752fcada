package ai.lanromex.openbot.model.pojos.internal.livechat

/**
 * The running live chat: agent, room and user details. It is stored as JSON between sessions and
 * sent back with ratings. userIntName is a var because it falls back to the bot's name when the
 * agent event has none.
 */
data class ILiveChatData(
    val agentEmailId: String?,
    val agentIntId: String?,
    val agentIntName: String?,
    val agentLangCode: String?,
    val agentName: String?,
    val agentSessionId: String?,
    val agentTeam: Any?,
    val availableChats: Int?,
    val botId: String?,
    val channel: String?,
    val chattingWith: Any?,
    val currentChatCount: Int?,
    val imageName: String?,
    val isAvailable: Boolean?,
    val maxChatCount: Int?,
    val onBreak: Boolean?,
    val resolved: Boolean?,
    val role: String?,
    val roomId: String?,
    val shortMessage: String?,
    val userIntId: String?,
    var userIntName: String?,
    val agentTeamList: Any?,
    val currentSessionId: String?,
    val sessionId: String?,
    val userId: String?,
    val userName: String?,
    val userSelectedTeam: String?,
    val userLangCode: String?,
    val unreadEmailCount: Int?,
    val totalEmailCount: Int?
)
