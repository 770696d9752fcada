package ai.lanromex.openbot.model.pojos.internal.faqautocomplete

/**
 * One FAQ suggestion while typing; tapping it sends the FAQ, and when that fails it becomes the
 * message's pendingData for the retry.
 */
data class IFaqAutoCompleteItem(
    val faqId: String?,
    val journeyId: String?,
    val journeyName: String?,
    val question: String?
)
