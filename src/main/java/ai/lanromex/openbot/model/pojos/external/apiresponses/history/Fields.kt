package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * The reply's buttons; they are shown only when displayAs is "Button".
 */
data class Fields(
    val displayAs: String?,
    val fields: List<Field>?
)
