package ai.lanromex.openbot.model.pojos.external.apiresponses.faqautocomplete

/**
 * One suggested FAQ; journeyID keeps the server's capitalisation.
 */
data class DataItem(
    val faqid: String?,
    val journeyID: String?,
    val journeyName: String?,
    val question: String?
)
