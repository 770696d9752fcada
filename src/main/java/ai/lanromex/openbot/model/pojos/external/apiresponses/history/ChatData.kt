package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * One history entry. response and userInput are Any? because their shape depends on responseType
 * (a string, a list or an object that Gson reads as a LinkedTreeMap); resTime has microseconds.
 */
data class ChatData(
    val responseType: String?,
    val response: Any?,
    val resBy: String?,
    val userInput: Any?,
    val resTime: String?,
    val endChatResult: EndChatResult?
)
