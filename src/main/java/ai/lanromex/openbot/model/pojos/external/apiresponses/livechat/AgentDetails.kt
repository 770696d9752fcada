package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

/**
 * The agent who took or was given the chat. agentTeam and chattingWith are Any? because they are
 * copied on untouched and their shape is not fixed; the counts are JSON numbers.
 */
data class AgentDetails(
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
    val role: String?,
    val roomId: String?,
    val shortMessage: String?,
    val userIntId: String?,
    val userIntName: String?,
    val userId: String?,
    val userLangCode: String?,
    val unreadEmailCount: Int?,
    val totalEmailCount: Int?
)
