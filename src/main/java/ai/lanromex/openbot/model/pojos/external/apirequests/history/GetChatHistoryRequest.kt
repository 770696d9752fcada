package ai.lanromex.openbot.model.pojos.external.apirequests.history

/**
 * Body of get_history; headers holds the host's string extras and is sent as a JSON object.
 */
data class GetChatHistoryRequest(
    val conversationId: String?,
    val headers: Map<String, String>?,
    val conversationLabelKey: String?,
    val conversationLabelValue: String?,
    val location: Location?
)
