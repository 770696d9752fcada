package ai.lanromex.openbot.model.pojos.external.apirequests.history

/**
 * The history call sends a fixed 0/0 location built from Int literals, so the fields are Int.
 */
data class Location(
    val latitude: Int?,
    val longitude: Int?
)
