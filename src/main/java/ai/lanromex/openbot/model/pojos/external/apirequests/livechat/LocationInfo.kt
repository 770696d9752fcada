package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

/**
 * Sent only when a device location is known; otherwise the whole object is null.
 */
data class LocationInfo(
    val latitude: Double?,
    val longitude: Double?
)
