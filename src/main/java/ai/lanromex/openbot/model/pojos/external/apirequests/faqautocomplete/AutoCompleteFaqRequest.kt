package ai.lanromex.openbot.model.pojos.external.apirequests.faqautocomplete

/**
 * Body of autocomplete; conversationId carries the text typed so far.
 */
data class AutoCompleteFaqRequest(
    val userId: String?,
    val tenantId: String?,
    val conversationId: String?
)
