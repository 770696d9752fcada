package app.livechat

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoResponseParams

/**
 * Payload of the "form" socket event for a tabular item, built positionally by
 * [SocketChatRepository.submitFormWithList]. enVariables and transVariables map each heading to
 * its chosen English and translated value; sessionObj is the stored session object.
 */
data class FormRequest(
    val responseParams: ITabularInfoResponseParams?,
    val enVariables: Map<String, String>?,
    val transVariables: Map<String, String>?,
    val enHeadings: List<String>?,
    val inputId: String?,
    val intId: String?,
    val isMapEnabled: Boolean?,
    val journeyId: String?,
    val languageCode: String?,
    val messageType: String?,
    val msgId: String?,
    val value: String?,
    val responseId: String?,
    val userId: String?,
    val sessionObj: Any?,
    val journeyName: String?,
    val updatedValue: String?
)
