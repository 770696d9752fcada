package ai.lanromex.openbot.model.pojos.external.apirequests.chat.flow

/**
 * Payload of the "flow" socket event for a Process_Tree button, built positionally by
 * SocketChatRepository. Names follow the pending-flow fields that carry the same values;
 * sessionObj is the stored session object sent back as it came.
 */
data class FlowRequest(
    val dynamicSelectedField: String?,
    val inputId: String?,
    val intId: String?,
    val journeyId: String?,
    val languageCode: String?,
    val messageType: String?,
    val msgId: String?,
    val nodeId: Int?,
    val queryType: String?,
    val selectedField: String?,
    val userId: String?,
    val sessionObj: Any?,
    val journeyName: String?
)
