package app.livechat

import io.socket.client.Ack
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Socket.IO ack callback that resumes the waiting coroutine with true once the emit is acknowledged
 */
class EmitAckCallback(private val eventName: String, private val continuation: CancellableContinuation<Boolean>) : Ack {
    override fun call(vararg args: Any?) {
        // The ack arguments are ignored; any acknowledgement counts as success.
        continuation.resume(true)
    }
}
