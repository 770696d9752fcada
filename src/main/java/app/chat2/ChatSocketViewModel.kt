/*
 * Manages two Socket.IO client connections to the same resolved host: one on the default path and
 * one on a separate live chat path, both WebSocket-only. registerListeners attaches lifecycle and
 * named-event handlers to both sockets. The companion functions forward each named event through
 * handleEvent to the overridable onMessage, and forward connect events to the overridable id
 * callbacks. Each repository is built lazily around one of the sockets on first access. onCleared
 * detaches every listener and disconnects both sockets, so events emitted before registerListeners
 * runs or after clearing never reach subclasses.
 */
package app.chat2

import android.app.Application
import app.chat.ChatItemFactory
import app.chat.service.LiveChatApi
import app.core.ApiClient
import app.livechat.LiveChatRepositoryImpl
import app.livechat.SocketChatRepository
import app.prefs.PreferencesStore
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import io.socket.engineio.client.transports.WebSocket
import java.net.URI
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

open class ChatSocketViewModel(application: Application) : NetworkStateViewModel(application) {

    private val repository by lazy { PreferencesStore(context = application) }
    /**
     * The lazy delegate defers reading socket until the first getSocketRepository call; an eager
     * initializer here would run before the init block below assigns socket.
     */
    private val socketRepository: Lazy<SocketChatRepository> =
        lazy { SocketChatRepository(Dispatchers.IO, socket) }
    /**
     * Built on first getLiveChatRepo call and bound to liveChatSocket, the stored preferences and
     * a new item factory; later calls reuse that one instance.
     */
    private val liveChatRepo: Lazy<LiveChatApi> = lazy {
        LiveChatRepositoryImpl(
            Dispatchers.Default,
            liveChatSocket,
            repository,
            ChatItemFactory()
        )
    }


    val socket: Socket
    val liveChatSocket: Socket

    init {
        // Both sockets resolve the same host string; the live chat socket differs only by its
        // explicit path, which is why createSocketOptions sets forceNew.
        socket = createSocketOptions(ApiClient.resolveHost("https://chat-server.example:8080")).let { (uri, option) ->
            IO.socket(uri, option)
        }
        liveChatSocket = createSocketOptions(ApiClient.resolveHost("https://chat-server.example:8080"), "/livechat_backend_sock/socket.io").let { (uri, option) ->
            IO.socket(uri, option)
        }
    }

    protected open fun onMessage(channel: String,response: String) {
        // To be overridden by derived classes
    }

    /**
     * Only the first event argument is used, converted with toString; an empty argument array or a
     * null first element means onMessage is not called at all.
     */
    private fun handleEvent(channel: String, args: Array<out Any?>) {
        "Received in $channel channel ${args.firstOrNull()}"
        args.firstOrNull()?.let {
            onMessage(channel, it.toString())
        }
    }

    protected open fun onSocketIdChanged(id: String?) {}

    protected open fun onLCSocketIdChanged(id: String?) {}

    /**
     * off() runs before disconnect(), so the disconnect handlers registered in registerListeners
     * do not fire during this teardown.
     */
    override fun onCleared() {
        super.onCleared()
        socket.off()
        socket.disconnect()
        liveChatSocket.off()
        liveChatSocket.disconnect()
    }

    /**
     * Registers a one-shot connect listener before calling connect so a fast connection is not
     * missed, then suspends for at most 30 000 ms. A connect event resumes with true and
     * unregisters the listener; on timeout, withTimeoutOrNull cancels the inner block, the
     * cancellation hook removes the listener, the null result becomes false, and the socket is
     * left connecting. Works on whichever socket is passed, not only the two fields.
     */
    suspend fun awaitConnect(socket: Socket): Boolean {
        return withTimeoutOrNull(30_000L) {
            suspendCancellableCoroutine { continuation ->
                // Set up the listener for the "connect" event
                val listener = object : Emitter.Listener {
                    override fun call(vararg args: Any?) {
                        continuation.resume(true) // Resume coroutine when connected
                        socket.off(Socket.EVENT_CONNECT, this) // Remove listener after use
                    }
                }

                // Register the listener
                socket.on(Socket.EVENT_CONNECT, listener)

                // Start socket connection
                socket.connect()

                // Handle continuation cancellation
                continuation.invokeOnCancellation {
                    socket.off(Socket.EVENT_CONNECT, listener) // Clean up the listener
                }
            }
        } ?: false // Return false if timeout occurs
    }

    /**
     * A null path leaves the client library's default Socket.IO path in place; for example, the
     * live chat socket passes its own path while the main socket passes none.
     */
    protected fun createSocketOptions(url: String, path : String? = null): Pair<URI, IO.Options> {
        val uri = URI.create(url)
        val option = IO.Options().apply {
            // Restricting transports to WebSocket skips the long-polling handshake, so a host that
            // only serves polling cannot be reached.
            transports = arrayOf(WebSocket.NAME)
            // Follows the host setting, so a plain-http stand-in is reached without TLS.
            secure = uri.scheme == "https"
            // forceNew gives every socket its own connection manager, so the two sockets on one
            // host do not share a manager and its path option.
            forceNew = true
            this.path = path
        }
        return Pair(uri, option)
    }
    
    /**
     * Forces the lazy repository on first call; repeated calls return the same instance bound to
     * socket.
     */
    fun getSocketRepository(): SocketChatRepository {
        return socketRepository.value
    }

    fun getLiveChatRepo(): LiveChatApi {
        return liveChatRepo.value
    }

    /**
     * Each call adds a further copy of every handler, so calling it twice makes each event reach
     * onMessage twice. The connect handlers use lambdas capturing this because they need the view
     * model, while the other lifecycle handlers are plain function references taking only the
     * event arguments.
     */
    fun registerListeners() {

        socket.on(Socket.EVENT_ERROR, Emitter.Listener(::onSocketError))
        socket.on(Socket.EVENT_DISCONNECT, Emitter.Listener(::onSocketDisconnected))
        socket.on(Socket.EVENT_CONNECT, Emitter.Listener { args -> onSocketConnected(this@ChatSocketViewModel, args) })
        socket.on(Socket.EVENT_CONNECTING, Emitter.Listener(::onSocketConnecting))
        socket.on(Socket.EVENT_CONNECT_ERROR, Emitter.Listener(::onSocketConnectError))
        socket.on(Socket.EVENT_CONNECT_TIMEOUT, Emitter.Listener(::onSocketConnectTimeout))
        socket.on(Socket.EVENT_RECONNECT, Emitter.Listener(::onSocketReconnect))
        socket.on(Socket.EVENT_RECONNECTING, Emitter.Listener(::onSocketReconnecting))
        socket.on(Socket.EVENT_RECONNECT_ATTEMPT, Emitter.Listener(::onSocketReconnectAttempt))
        socket.on(Socket.EVENT_RECONNECT_ERROR, Emitter.Listener(::onSocketReconnectError))
        socket.on(Socket.EVENT_RECONNECT_FAILED, Emitter.Listener(::onSocketReconnectFailed))

        liveChatSocket.on(Socket.EVENT_ERROR, Emitter.Listener(::onLCSocketError))
        liveChatSocket.on(Socket.EVENT_DISCONNECT, Emitter.Listener(::onLCSocketDisconnected))
        liveChatSocket.on(Socket.EVENT_CONNECT, Emitter.Listener { args -> onLCSocketConnected(this@ChatSocketViewModel, args) })
        liveChatSocket.on(Socket.EVENT_CONNECTING, Emitter.Listener(::onLCSocketConnecting))
        liveChatSocket.on(Socket.EVENT_CONNECT_ERROR, Emitter.Listener(::onLCSocketConnectError))
        liveChatSocket.on(Socket.EVENT_CONNECT_TIMEOUT, Emitter.Listener(::onLCSocketConnectTimeout))
        liveChatSocket.on(Socket.EVENT_RECONNECT, Emitter.Listener(::onLCSocketReconnect))
        liveChatSocket.on(Socket.EVENT_RECONNECTING, Emitter.Listener(::onLCSocketReconnecting))
        liveChatSocket.on(Socket.EVENT_RECONNECT_ATTEMPT, Emitter.Listener(::onLCSocketReconnectAttempt))
        liveChatSocket.on(Socket.EVENT_RECONNECT_ERROR, Emitter.Listener(::onLCSocketReconnectError))
        liveChatSocket.on(Socket.EVENT_RECONNECT_FAILED, Emitter.Listener(::onLCSocketReconnectFailed))

        // The channel name handed to onMessage equals the event name; chat and tab_info arrive on
        // the main socket, the other three on the live chat socket.
        socket.on("chat", Emitter.Listener { onChatMessage(this@ChatSocketViewModel, it) })
        socket.on("tab_info", Emitter.Listener { onTabInfo(this@ChatSocketViewModel, it) })
        liveChatSocket.on("user_reply", Emitter.Listener { onUserReply(this@ChatSocketViewModel, it) })
        liveChatSocket.on("livechat_user", Emitter.Listener { onLiveChatUser(this@ChatSocketViewModel, it) })
        liveChatSocket.on("liveuser_disconnect_status", Emitter.Listener { onLiveUserDisconnectStatus(this@ChatSocketViewModel, it) })
    }

    /**
     * The handlers live in the companion so they are shared across instances; any handler that
     * needs instance state receives the view model as an explicit parameter.
     */
    companion object {

        var instanceCount = 0

        private fun onSocketError(args: Array<out Any?>) {
        }

        private fun onSocketDisconnected(args: Array<out Any?>) {
        }

        /**
         * Reads the id only after the connect event, when the client has assigned one, and passes
         * it to the subclass hook.
         */
        private fun onSocketConnected(viewModel: ChatSocketViewModel, args: Array<out Any?>) {
            "Socket connected - Id = ${viewModel.socket.id()}"
            viewModel.onSocketIdChanged(viewModel.socket.id())
        }

        private fun onSocketConnecting(args: Array<out Any?>) {
        }

        private fun onSocketConnectError(args: Array<out Any?>) {
        }

        private fun onSocketConnectTimeout(args: Array<out Any?>) {
        }

        private fun onSocketReconnect(args: Array<out Any?>) {
        }

        private fun onSocketReconnecting(args: Array<out Any?>) {
        }

        private fun onSocketReconnectAttempt(args: Array<out Any?>) {
        }

        private fun onSocketReconnectError(args: Array<out Any?>) {
        }

        private fun onSocketReconnectFailed(args: Array<out Any?>) {
        }

        private fun onLCSocketError(args: Array<out Any?>) {
        }

        private fun onLCSocketDisconnected(args: Array<out Any?>) {
        }

        /**
         * Mirrors onSocketConnected for the live chat socket, reporting its id through the
         * separate live chat hook.
         */
        private fun onLCSocketConnected(viewModel: ChatSocketViewModel, args: Array<out Any?>) {
            "LCSocket connected - Id = ${viewModel.liveChatSocket.id()}"
            viewModel.onLCSocketIdChanged(viewModel.liveChatSocket.id())
        }

        private fun onLCSocketConnecting(args: Array<out Any?>) {
        }

        private fun onLCSocketConnectError(args: Array<out Any?>) {
        }

        private fun onLCSocketConnectTimeout(args: Array<out Any?>) {
        }

        private fun onLCSocketReconnect(args: Array<out Any?>) {
        }

        private fun onLCSocketReconnecting(args: Array<out Any?>) {
        }

        private fun onLCSocketReconnectAttempt(args: Array<out Any?>) {
        }

        private fun onLCSocketReconnectError(args: Array<out Any?>) {
        }

        private fun onLCSocketReconnectFailed(args: Array<out Any?>) {
        }

        /**
         * Each named-event forwarder only tags the arguments with its channel name; all parsing is
         * left to the subclass's onMessage.
         */
        private fun onChatMessage(viewModel: ChatSocketViewModel, args: Array<out Any?>) {
            viewModel.handleEvent("chat", args)
        }

        private fun onTabInfo(viewModel: ChatSocketViewModel, args: Array<out Any?>) {
            viewModel.handleEvent("tab_info", args)
        }

        private fun onUserReply(viewModel: ChatSocketViewModel, args: Array<out Any?>) {
            viewModel.handleEvent("user_reply", args)
        }

        private fun onLiveChatUser(viewModel: ChatSocketViewModel, args: Array<out Any?>) {
            viewModel.handleEvent("livechat_user", args)
        }

        private fun onLiveUserDisconnectStatus(viewModel: ChatSocketViewModel, args: Array<out Any?>) {
            viewModel.handleEvent("liveuser_disconnect_status", args)
        }
    }
}
