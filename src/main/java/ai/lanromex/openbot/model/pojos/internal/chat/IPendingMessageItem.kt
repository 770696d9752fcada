package ai.lanromex.openbot.model.pojos.internal.chat

/**
 * A typed or quick-journey message that could not be sent; kept as the message's pendingData with
 * the same arguments, so the retry repeats the send as it was.
 */
data class IPendingMessageItem(
    val channelName: String,
    val message: String,
    val fieldText: String,
    val isFromProcessTree: Boolean?,
    val queryType: String
)
