package ai.lanromex.openbot.model.pojos.internal.livechat

/**
 * The agent rating prompt. ratings maps a star count to its label. The rest are vars because the
 * panel keeps its state in this one object: the chosen stars, a follow-up question once the
 * rating was sent, and the loading flag while it is sent.
 */
class ILiveChatFeedbackRequest(
    val surveyMessage: String?,
    val ratings: Map<Int, ILiveChatRatingItem>,
    val liveChatData: ILiveChatData?
) {
    var additionalQuestion: ILiveChatFeedbackAdditionalQuestion? = null
    /**
     * Starts at 0 before any star is chosen. The label for a count is ratings[selectedIndex],
     * which is null when that count has no entry.
     */
    var selectedIndex: Int = 0
    var isLoading: Boolean = false
}
