package ai.lanromex.openbot.model.pojos.internal.livechat

import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem

/**
 * Result of one live chat event: the items to add, the chat data and status it leaves, and a
 * rating request when the agent closed the chat. items is null rather than empty so nothing empty
 * gets appended.
 */
class ILiveChatDataContainer(
    val items: List<IChatItem>?,
    val data: ILiveChatData?,
    val status: ILiveChatStatus,
    val feedbackRequest: ILiveChatFeedbackRequest? = null,
    val sendJoinMeHereRequest: Boolean = false
) {

    /**
     * Where the live chat stands; it also tags the status bubble, so a tap on it can refresh.
     */
    enum class ILiveChatStatus {
        /**
         * status is required on every container, so even an event that adds no items must report
         * one of these states.
         */
        IDLE, READY, QUEUED, CONNECTED, DISCONNECTED, UNAVAILABLE, BUSY
    }
}
