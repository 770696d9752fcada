package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * Object form of a translated submit label.
 */
data class TransVal(
    val text: String?
)
