package app.livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Emits `join_me_here` with the stored live chat data, so the live-chat socket rejoins the room
 * after a chat transfer or a reconnect.
 */
class JoinChatRoomTask(
    private val data: ILiveChatData,
    private val owner: LiveChatRepositoryImpl
) {
    /** Suspends until `emitOnChannel` resumes: true on the ack, false when the socket is offline. */
    suspend fun run(): Boolean {
        // emitOnChannel must resume cont exactly once. Without a resume run() never returns, and a
        // second resume throws.
        return suspendCancellableCoroutine { cont ->
            owner.emitOnChannel("join_me_here", Gson().toJson(data), cont)
        }
    }
}
