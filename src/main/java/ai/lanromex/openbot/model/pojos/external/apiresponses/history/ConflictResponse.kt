package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * A "conflicts" reply: the question matched several FAQs and the user picks one.
 */
data class ConflictResponse(
    val conflictMessage: String?,
    val faqList: List<Faq>?
)
