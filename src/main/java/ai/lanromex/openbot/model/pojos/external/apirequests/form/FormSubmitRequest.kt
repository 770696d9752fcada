package ai.lanromex.openbot.model.pojos.external.apirequests.form

/**
 * Sent as the JSON string of the "dataToSend" multipart part, next to the form's own fields. The
 * caller fills transVal with "" and both socket id slots with the same id.
 */
data class FormSubmitRequest(
    val botId: String?,
    val inputId: String?,
    val journeyId: String?,
    val languageCode: String?,
    val messageType: String?,
    val msgId: String?,
    val nodeId: Int?,
    val onSubmit: String?,
    val transVal: String?,
    val respondName: String?,
    val respondType: String?,
    val sessionId: String?,
    val sessionObj: Any?,
    val socketId: String?,
    val journeyName: String?,
    val clientSocketId: String?
)
