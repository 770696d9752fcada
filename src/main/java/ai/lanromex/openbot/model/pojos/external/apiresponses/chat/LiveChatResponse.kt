/*
 * Carries the live-chat message text and two button labels that sit nested inside a chat reply's
 * JSON.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.chat

import com.google.gson.annotations.SerializedName

data class LiveChatResponse (
    @SerializedName("button_false") val buttonFalse: String?,
    @SerializedName("button_true") val buttonTrue: String?,
    @SerializedName("livechat_msg") val livechatMsg: String?
)
