package ai.lanromex.openbot.model.pojos.external.apirequests.session

/**
 * Carries the bot id a second time, inside the session request's query parameters.
 */
data class QueryParams(
    val botId: String?
)
