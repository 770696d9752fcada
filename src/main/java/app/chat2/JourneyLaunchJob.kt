/*
 * Sends the given text as a quick_journey message tagged as coming from a button, keeping the
 * pending-refresh flag set while sending.
 */
package app.chat2

import ai.lanromex.openbot.R
import android.app.Application
import app.text.showToast

data class JourneyLaunchJob(
    private val viewModel: ChatViewModel,
    private val text: String,
) {
    suspend fun run() {
        try {
            viewModel.setPendingRefresh(true)

            val sent = viewModel.sendMessage(
                event = "quick_journey",
                text = text,
                label = text,
                addToChatPanel = true,
                from = "button",
            )

            // A false result shows a failed-to-send toast; a thrown exception skips the toast and
            // only resets the flag.
            if (!sent) {
                viewModel.showToast(viewModel.getApplication<Application>().resources.getString(R.string.failed_to_send))
            }
            viewModel.setPendingRefresh(false)
        } catch (e: Exception) {
            viewModel.setPendingRefresh(false)
        }
    }
}
