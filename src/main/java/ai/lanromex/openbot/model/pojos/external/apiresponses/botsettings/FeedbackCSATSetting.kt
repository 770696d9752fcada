package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

/**
 * csatDetails is Any? because it is used only when Gson reads it as a JSON number (a Double); it
 * counts seconds for "idle_time" or messages for "after_message", as named by csatOn.
 */
data class FeedbackCSATSetting(
    val showSurvey: Boolean?,
    val csatOn: String?,
    val csatDetails: Any?,
    val csatQuestions: String?
)
