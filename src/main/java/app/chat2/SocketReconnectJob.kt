package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun reconnectSocket(scope: CoroutineScope, viewModel: ChatSocketViewModel) {
    scope.launch {
        // Locks on the socket, so concurrent calls are serialized against each other.
        synchronized(viewModel.socket) {
            viewModel.socket.disconnect()
            viewModel.socket.connect()
        }
    }
}
