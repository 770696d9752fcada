/*
 * Sends a "terminate_session" message for one chat session through LiveChatRepositoryImpl's
 * channel and waits for the outcome. The ids and the device token given to the constructor are
 * serialized with Gson as a TerminateSessionRequest. terminateSession suspends until the
 * continuation handed to emitOnChannel is resumed or the timeout passes.
 */
package app.livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.TerminateSessionRequest
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class TerminateSessionWithTimeout(
    private val sessionId: String?,
    private val userId: String?,
    private val socketId: String?,
    private val liveChatSocketId: String?,
    private val deviceToken: String?,
    private val socketOwner: LiveChatRepositoryImpl
) {
    suspend fun terminateSession(): Boolean {

        // After 30000 ms the block gives null, which becomes false. A value passed to the resumed
        // continuation is returned as it is.
        return withTimeoutOrNull(30000L) {
            suspendCancellableCoroutine {
                socketOwner.emitOnChannel(
                    "terminate_session",
                    Gson().toJson(
                        TerminateSessionRequest(
                            sessionId,
                            userId,
                            socketId,
                            liveChatSocketId,
                            deviceToken
                        )
                    ),
                    it
                )
            }
        } ?: false

    }


}
