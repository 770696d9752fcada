package ai.lanromex.openbot.model.pojos.internal.botfeedback

/**
 * A journey button from a bot reply; a tap sends journeyName as the text and fieldText (the
 * journey id) as the command.
 */
data class IFeedbackJourney(
    val fieldText: String?,
    val journeyName: String?
)
