/*
 * Sends text through sendUserInput tagged "text", ignoring the Boolean result it returns.
 */
package app.chat2

internal suspend fun ChatViewModel.sendText(text: String) {
    sendUserInput(text, "text")
}
