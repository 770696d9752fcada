/*
 * Holds one decoded chat reply, with each annotated property bound to the JSON key in its
 * SerializedName; processLivechat flags a live-chat hand-off described by livechatResponse.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.chat

import com.google.gson.annotations.SerializedName

/**
 * Typing sessionObj, response and responseId as Any? leaves their JSON shape open; only
 * otherDynamicFields has neither a key annotation nor a default.
 */
data class ChatResponse(
    @SerializedName("session_obj") val sessionObj: Any? = null,
    @SerializedName("language_code") val languageCode: String? = null,
    @SerializedName("response") val response: Any? = null,
    @SerializedName("response_id") val responseId: Any? = null,
    @SerializedName("input_type") val inputType: String? = null,
    @SerializedName("response_type") val responseType: String? = null,
    @SerializedName("query_type") val queryType: String? = null,
    @SerializedName("msg_id") val msgId: String? = null,
    @SerializedName("process_livechat") val processLivechat: Boolean? = null,
    @SerializedName("livechat_response") val livechatResponse: LiveChatResponse? = null,
    val otherDynamicFields: Map<String, Any>
)
