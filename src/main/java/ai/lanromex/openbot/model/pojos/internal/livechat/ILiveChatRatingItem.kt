package ai.lanromex.openbot.model.pojos.internal.livechat

/**
 * The label shown for one star count.
 */
data class ILiveChatRatingItem(
    val isRatingPositive: Boolean,
    val rating: String?
)
