package ai.lanromex.openbot.model.pojos.external.apirequests.session

/**
 * Body of get_session; userId is the stored user id or, before one exists, the epoch millis.
 */
data class GetSessionRequest(
    val botId: String?,
    val userId: String?,
    val location: Location?,
    val queryParams: QueryParams?
)
