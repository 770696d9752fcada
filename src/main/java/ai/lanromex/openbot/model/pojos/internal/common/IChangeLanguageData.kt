package ai.lanromex.openbot.model.pojos.internal.common

/**
 * Internal data object for on change language click
 */
data class IChangeLanguageData(
    val newLanguage: String
)
