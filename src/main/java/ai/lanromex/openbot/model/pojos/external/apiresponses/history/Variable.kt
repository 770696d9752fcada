package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * Maps a chat variable onto a button's target.
 */
data class Variable(
    val mapTo: String?,
    val variable: String?
)
