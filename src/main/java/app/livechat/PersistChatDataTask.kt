/*
 * Writes ILiveChatData as Gson JSON under the live_chat_data key, or writes null there when no
 * data is given.
 */
package app.livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import com.google.gson.Gson

/** Saves or clears the active live-chat blob (`ILiveChatData`) in key-value storage. */
class PersistChatDataTask(
    private val data: ILiveChatData?,
    private val repository: LiveChatRepositoryImpl
) {
    suspend fun run() {
        if (data == null) {
            repository.simpleKeyValueStorage.putValue("live_chat_data", null)
            return
        }
        // If serialization or the write throws, the exception is swallowed and the caller is not
        // told.
        try {
            val json = Gson().toJson(data)
            repository.simpleKeyValueStorage.putValue("live_chat_data", json)
        } catch (e: Exception) {
        }
    }
}
