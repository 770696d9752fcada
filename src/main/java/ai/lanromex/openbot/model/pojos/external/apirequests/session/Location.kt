package ai.lanromex.openbot.model.pojos.external.apirequests.session

/**
 * The session call always sends 0.0/0.0; no real position is read.
 */
data class Location(
    val latitude: Double?,
    val longitude: Double?
)
