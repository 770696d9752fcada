package app.chat2

/**
 * What the chat view model hears besides socket events: network changes (as any
 * NetworkStateViewModel listener does) and the customer's and agent's live-chat messages.
 */
interface ChatEventListener : NetworkStateViewModel.NetworkStateListener {
    fun onCustomerMessage(message: String?)

    fun onAgentMessage(message: String?)
}
