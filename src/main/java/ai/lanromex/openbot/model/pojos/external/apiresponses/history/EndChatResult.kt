package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.RatingItem

/**
 * Present on the entry that ended a live chat; its ratings have the same shape as the live
 * socket's ratings_list, so the same item type is used.
 */
data class EndChatResult(
    val ratingsList: List<RatingItem>?,
    val surveyMessage: String?
)
