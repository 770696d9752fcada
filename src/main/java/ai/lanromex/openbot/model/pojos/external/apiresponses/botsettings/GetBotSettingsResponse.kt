package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

/**
 * Reply of getbotsettings; anything but success == true is treated as no config.
 */
data class GetBotSettingsResponse(
    val success: Boolean?,
    val data: Data?
)
