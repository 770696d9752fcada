package ai.lanromex.openbot.model.pojos.internal.history

import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest

/**
 * What a history load restores: the items, a live chat still running (liveChatItem), a pending
 * agent rating, and whether the bot rating was already shown, so it is not asked again.
 */
data class IHistoryContainer(
    val historyItems: List<IChatItem>?,
    val feedbackRequest: ILiveChatFeedbackRequest?,
    val liveChatItem: ILiveChatData?,
    val isBotFeedbackShown: Boolean
)
