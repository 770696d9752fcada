package ai.lanromex.openbot.model.pojos.internal.history

/**
 * Maps a carousel button variable to the field it fills.
 */
data class ICarousalButtonVariable(
    val mapTo: String?,
    val variable: String?
)
