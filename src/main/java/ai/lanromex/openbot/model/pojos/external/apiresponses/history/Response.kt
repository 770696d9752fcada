package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * The object of a Process_Tree reply. dialogues is a list of dialogue groups; the ids at this
 * level apply to every dialogue and to the buttons in fields.
 */
data class Response(
    val dialogues: List<List<Dialogue>>?,
    val inputId: String?,
    val journeyId: String?,
    val languageCode: String?,
    val msgId: String?,
    val nodeId: Int?,
    val journeyName: String?,
    val fields: Fields?
)
