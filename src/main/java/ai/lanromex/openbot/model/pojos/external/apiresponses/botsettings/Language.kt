package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

/**
 * Shared by the default language and each entry of the language list, which have the same shape.
 */
data class Language(
    val languageCode: String?,
    val languageName: String?
)
