package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * One button of a Process_Tree reply. translatedText is shown when present, else text; a button
 * with languageSelection true switches the chat language to languageCode.
 */
data class Field(
    val translatedText: String?,
    val id: String?,
    val text: String?,
    val type: String?,
    val intent: String?,
    val entity: String?,
    val desc: String?,
    val languageSelection: Boolean?,
    val languageCode: String?
)
