package ai.lanromex.openbot.model.pojos.internal.common

/**
 * Internal data object for on send quick journey click
 */
data class ISendQuickJourneyData(
    val journeyName: String,
    val fieldText: String? = null,
)
