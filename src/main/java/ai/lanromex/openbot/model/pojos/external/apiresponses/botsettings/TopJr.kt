package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

/**
 * One top journey. topicNo is a String so that either a number or text parses.
 */
data class TopJr(
    val intId: String?,
    val newTag: Boolean?,
    val newTopic: String?,
    val responseId: String?,
    val topic: String?,
    val topicNo: String?
)
