package app.livechat

import io.socket.client.Ack
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class EmitAckCallback(
    private val event:            String,
    private val continuation:     CancellableContinuation<Boolean>,
) : Ack {

    /**
     * Resumes with true whatever the acknowledgement arguments are.
     */
    override fun call(vararg args: Any?) {
        val result: Boolean = true
        continuation.resume(result)
    }
}
