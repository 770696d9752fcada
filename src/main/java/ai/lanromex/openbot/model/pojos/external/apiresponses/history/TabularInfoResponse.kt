package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * A tabular_info reply. responseId is a var because a value row takes the id of the request it
 * answers. latitude and longitude stay strings: they are read as coordinates for the item and as
 * column names of the first value row. value is Any? because only a list of objects is used.
 */
data class TabularInfoResponse(
    val dialogues: List<List<Dialogue>>?,
    val headings: List<Any?>?,
    val enHeadings: List<Any?>?,
    val responseParams: ResponseParams?,
    val inputId: String?,
    val isMapEnabled: Boolean?,
    val journeyId: String?,
    val jrName: String?,
    val languageCode: String?,
    val messageType: String?,
    val msgId: String?,
    var responseId: String?,
    val latitude: String?,
    val longitude: String?,
    val history: Boolean?,
    val `final`: Boolean?,
    val value: Any?
)
