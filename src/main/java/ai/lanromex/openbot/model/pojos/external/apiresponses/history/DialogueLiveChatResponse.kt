package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.LiveChatResponse

/**
 * The responds of a "Send to Live" dialogue. Its offer reuses [LiveChatResponse], so the inner
 * keys are the snake_case ones that class fixes.
 */
data class DialogueLiveChatResponse(
    val livechatResponse: LiveChatResponse?
)
