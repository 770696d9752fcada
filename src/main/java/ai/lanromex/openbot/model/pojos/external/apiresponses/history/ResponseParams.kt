package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * Labels of the tabular item's search, location search, select and submit actions.
 */
data class ResponseParams(
    val search: String?,
    val searchLocation: String?,
    val select: String?,
    val submit: String?
)
