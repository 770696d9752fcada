package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * Reply of get_history. feedback tells whether the bot's feedback was already given in this
 * conversation.
 */
data class GetChatHistoryResponse(
    val success: Boolean?,
    val feedback: Boolean?,
    val chatData: List<ChatData>?
)
