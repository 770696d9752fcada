/*
 * Sends one user button choice for a chat and, if the send fails, stores the same request as
 * pending data on a newly added message item. The session's pending-refresh flag is raised before
 * sending and lowered afterwards.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.chat.IPendingFlow
import ai.lanromex.openbot.model.pojos.internal.history.IField

class SendUserInputJob(
    val session: ChatViewModel,
    private val chatId: String,
    private val field: IField
) {
    suspend fun run() {
        // Added before sending so that a failed send can attach its pending flow to this item's
        // uuid; if item is null, a null uuid is passed on.
        val item = session.addMessageItem(chatId, false)

        session.setPendingRefresh(true)
        try {
            // A send that throws counts as not delivered.
            val sent = runCatching { session.submitChatMessage(
                field.text,
                field.inputId,
                session.botConfig?.intId,
                field.journeyId,
                "Process_Tree",
                field.messageId,
                field.nodeId,
                "button",
                field.text,
                field.journeyName,
                field.languageSelection,
                field.languageCode
            ) }.getOrDefault(false)
            if (!sent) {
                // Holds the same values as the send call, field for field, so none of the request
                // is lost.
                val pendingFlow = IPendingFlow(
                    dynamicSelectedField = field.text,
                    inputId = field.inputId,
                    botIntentId = session.botConfig?.intId,
                    journeyId = field.journeyId,
                    messageType = "Process_Tree",
                    messageId = field.messageId,
                    nodeId = field.nodeId,
                    queryType = "button",
                    selectedField = field.text,
                    userInput = field.journeyName,
                    languageSelection = field.languageSelection,
                    languageCode = field.languageCode,
                )
                session.updatePendingData(item?.uuid, pendingFlow)
            }
        } catch (err: Exception) {
            // other failures are ignored; the pending refresh flag is still cleared below
        }

        // Sits after the try, so it runs on success, failure or a caught exception.
        session.setPendingRefresh(false)
    }
}
