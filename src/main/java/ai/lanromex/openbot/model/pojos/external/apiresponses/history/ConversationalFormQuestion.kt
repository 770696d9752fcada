package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * A "Conversational" form dialogue; only a String response with responseType "text" is shown.
 */
data class ConversationalFormQuestion(
    val responseType: String?,
    val response: Any?
)
