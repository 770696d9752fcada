package ai.lanromex.openbot.model.pojos.internal.location

/**
 * The device position sent along when a live chat starts.
 */
data class ILocation(
    val latitude: Double,
    val longitude: Double
)
