package ai.lanromex.openbot.model.pojos.internal.common

/**
 * Internal data object for on send journey click
 */
data class ISendJourney(
    val journeyName: String,
    val fieldText: String?,
    val isFromProcessTree: Boolean,
)
