/*
 * Asks the live chat API for connection details of a connection and chat id, then copies the
 * returned form fields into an ILiveChatForm. It returns null rather than throwing on any failure.
 */
package app.livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.LiveAgentConnectionDetailsRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import app.api.LiveChatApi
import app.core.ApiClient

/** Fetches the live chat form from the live agent connection details (`getLiveAgentConnectionDetails` call). */
class FetchLiveChatFormTask(
    private val connectionId: String?,
    private val chatId: String?
) {
    suspend fun run(): ILiveChatForm? {
        return try {
            val service =
                ApiClient.getInstance().retrofit.create(LiveChatApi::class.java)
            val response =
                service.getLiveAgentConnectionDetails(
                    LiveAgentConnectionDetailsRequest(connectionId = connectionId, chatId = chatId)
                )
            // Both checks must pass, so a 2xx code other than 200, such as 201 or 204, also yields
            // null.
            if (!response.isSuccessful || response.code() != 200) return null
            val body = response.body() ?: return null
            // A missing success flag counts as failure, the same as false.
            if (body.success != true) return null
            val r = body.response ?: return null
            ILiveChatForm(
                displayField = r.displayField,
                displayOutput = r.displayOutput,
                field = r.field,
                formData = r.formData,
                inputMethod = r.inputMethod,
                inputType = r.inputType,
                settingId = r.settingId,
                value = r.value
            )
        } catch (e: Exception) {
            // Any exception, from creating the service or from the call, ends here, so null is the
            // only failure signal callers get.
            null
        }
    }
}
