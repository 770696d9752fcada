package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

/**
 * Built only when the team carries no user properties; chatId, id and name are always sent null.
 */
data class UserProperty(
    val device: DeviceInfo?,
    val chatId: String?,
    val id: String?,
    val name: String?,
    val location: LocationInfo?
)
