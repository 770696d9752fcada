package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * A link with its own text; the upper-case names are the keys as the server writes them.
 */
data class AdvancedUrlRespond(
    val URLLink: String?,
    val URLText: String?
)
