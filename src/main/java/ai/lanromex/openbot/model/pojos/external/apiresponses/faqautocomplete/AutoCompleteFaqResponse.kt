package ai.lanromex.openbot.model.pojos.external.apiresponses.faqautocomplete

/**
 * Reply of autocomplete; an empty or missing data list means no suggestions.
 */
data class AutoCompleteFaqResponse(
    val success: Boolean?,
    val data: List<DataItem>?
)
