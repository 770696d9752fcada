package app.livechat

/**
 * Payload of a user message on the socket, emitted on the channel the caller names. Built
 * positionally by [SocketChatRepository.submitForm]; names follow the values: userId is the
 * stored session id, userToken the stored user id, sessionObj the stored session object sent back
 * as it came.
 */
data class MessageRequest(
    val botId: String?,
    val intId: String?,
    val intName: String?,
    val previousLanguage: String?,
    val queryType: String?,
    val userId: String?,
    val sessionObj: Any?,
    val userToken: String?,
    val message: String?,
    val languageCode: String?,
    val fieldText: String?,
    val isFromProcessTree: Boolean?
)
