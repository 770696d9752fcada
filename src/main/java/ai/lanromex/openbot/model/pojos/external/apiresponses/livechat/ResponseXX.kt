package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

/**
 * One message of a CSAT reply. response is Any? because it is text or a media object depending on
 * responseType; csatResponse and additionalQuestion tag which messages are shown.
 */
data class UserFeedbackMessage(
    val responseType: String?,
    val response: Any?,
    val csatResponse: String?,
    val additionalQuestion: String?
)
