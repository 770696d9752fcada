package ai.lanromex.openbot.model.pojos.external.apirequests.botsettings

/**
 * Body of getbotsettings. The capital "Id" is the key the caller names; a null token asks for the
 * bot's default language.
 */
data class GetBotSettingsRequest(
    val Id: String?,
    val token: String?
)
