package app.livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Emits `update_chat_room` with a user message for the live agent's room: the user input
 * (message: text or media data), its text, the live chat data and the session and language values
 * the bot messages carry too.
 */
class UpdateChatRoomTask(
    private val data: ILiveChatData?,
    private val intId: String?,
    private val intName: String?,
    private val previousLanguage: String?,
    private val message: Any?,
    private val messageType: String?,
    private val messageText: String?,
    private val userId: String?,
    private val sessionObj: Any?,
    private val userToken: String?,
    private val languageCode: String?,
    private val userLangCode: String?,
    private val owner: LiveChatRepositoryImpl
) {
    /** Suspends until `emitOnChannel` resumes: true on the ack, false when the socket is offline. */
    suspend fun run(): Boolean {
        // Every call to run() builds a new payload and emits it again. The continuation must be
        // resumed once by emitOnChannel, or the caller stays suspended.
        return suspendCancellableCoroutine { cont ->
            // Keys are the wire names; null values are left out, as Gson does for the other payloads.
            val payload = mapOf(
                "liveChatData" to data,
                "intId" to intId,
                "intName" to intName,
                "previousLanguage" to previousLanguage,
                "message" to message,
                "messageType" to messageType,
                "messageText" to messageText,
                "userId" to userId,
                "sessionObj" to sessionObj,
                "userToken" to userToken,
                "languageCode" to languageCode,
                "userLangCode" to userLangCode
            )
            // Gson writes each value by its runtime type. message may therefore go out as a string
            // or as a media object, and sessionObj is sent as it came. data is sent under the key
            // liveChatData.
            owner.emitOnChannel("update_chat_room", Gson().toJson(payload), cont)
        }
    }
}
