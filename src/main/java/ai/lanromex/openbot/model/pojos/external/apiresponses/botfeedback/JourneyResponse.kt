package ai.lanromex.openbot.model.pojos.external.apiresponses.botfeedback

/**
 * The `response` object of a "journey" chat reply; a button is shown only when both are non-blank.
 */
data class JourneyResponse(
    val journey: String?,
    val journeyName: String?
)
