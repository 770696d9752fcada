package ai.lanromex.openbot.model.pojos.internal.common

/**
 * Internal data object for on open url click
 */
data class IOpenUrlData(
    val url: String
)
