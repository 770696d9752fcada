package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

/**
 * One rating label for the agent survey, keyed by its star index; entries without an index are
 * dropped.
 */
data class RatingItem(
    val indexNo: Int?,
    val isRatingPositive: Boolean?,
    val rating: String?
)
