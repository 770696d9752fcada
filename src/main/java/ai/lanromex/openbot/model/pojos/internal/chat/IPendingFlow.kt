package ai.lanromex.openbot.model.pojos.internal.chat

/**
 * A journey button answer that could not be sent; kept as the message's pendingData so the retry
 * submits the same flow step again.
 */
data class IPendingFlow(
    val dynamicSelectedField: String?,
    val inputId: String?,
    val botIntentId: String?,
    val journeyId: String?,
    val messageType: String,
    val messageId: String?,
    val nodeId: Int?,
    val queryType: String,
    val selectedField: String?,
    val userInput: String?,
    val languageSelection: Boolean,
    val languageCode: String?
)
