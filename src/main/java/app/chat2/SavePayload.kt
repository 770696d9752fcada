/*
 * Passes any payload straight to the conversation repository's saveSession and returns nothing.
 */
package app.chat2

internal suspend fun ChatViewModel.savePayload(payload: Any) {
    getConversationRepository().saveSession(payload)
}
