package ai.lanromex.openbot.model.pojos.internal.livechat

import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.UserFeedbackMessage

/**
 * A follow-up question after the agent rating. additionalAnswer is a var: the comment box writes
 * the answer in, and it is sent back together with the question's messages.
 */
class ILiveChatFeedbackAdditionalQuestion(
    val additionalQuestion: String?,
    val isPositive: Boolean?,
    val isFromHistory: Boolean?,
    val messages: List<UserFeedbackMessage>?,
    val type: String?
) {
    /**
     * Starts null and stays null when the user leaves the comment box untouched.
     */
    var additionalAnswer: String? = null
}
