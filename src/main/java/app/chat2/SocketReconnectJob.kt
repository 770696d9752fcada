package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun reconnectSocket(scope: CoroutineScope, viewModel: ChatSocketViewModel) {
    scope.launch {
        // Locks on the launched coroutine, which is new each call, so concurrent calls are not
        // serialized against each other.
        synchronized(this) {
            "Socket disconnect request"
            viewModel.socket.disconnect()
            viewModel.socket.connect()
            "Socket connect request"
        }
    }
}
