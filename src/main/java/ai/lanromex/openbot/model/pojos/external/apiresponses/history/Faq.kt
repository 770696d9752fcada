package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * One FAQ offered in a conflict; FAQID and journeyID keep the server's capitalisation.
 */
data class Faq(
    val question: String?,
    val FAQID: String?,
    val journeyID: String?
)
