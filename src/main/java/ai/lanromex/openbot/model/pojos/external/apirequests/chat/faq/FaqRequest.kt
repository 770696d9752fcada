package ai.lanromex.openbot.model.pojos.external.apirequests.chat.faq

/**
 * Payload of the "faqchat" socket event, built positionally by SocketChatRepository. The keys are
 * the names the chat screen gives these values when it sends a FAQ choice; intclass carries the
 * previous language and costemid the current one.
 */
data class FaqRequest(
    val botId: String?,
    val type: String?,
    val message: String?,
    val timestamp: String?,
    val intid: String?,
    val intname: String?,
    val modalname: String?,
    val intimage: String?,
    val intclass: String?,
    val label: String?,
    val usertype: String?,
    val usertime: String?,
    val userId: String?,
    val conversationId: Any?,
    val userToken: String?,
    val costemid: String?
)
