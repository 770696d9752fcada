package ai.lanromex.openbot.model.pojos.internal.chat

/**
 * One FAQ offered in a conflict; it is the row's tag, and when sending it fails it becomes the
 * message's pendingData, so a retry sends the same FAQ again.
 */
data class IChatConflictChildItem(
    val question: String?,
    val faqId: String?,
    val journeyId: String?
)
