package app.chat2

import ai.lanromex.openbot.model.pojos.internal.chat.IPendingFlow
import ai.lanromex.openbot.model.pojos.internal.history.IField

class SendUserInputJob(
    val session: ChatViewModel,
    private val chatId: String,
    private val field: IField
) {
    suspend fun run() {
        // The placeholder item is added before sending so a failed send has an item to attach its
        // pending flow to.
        val item = session.addMessageItem(chatId = chatId, isMine = false)

        session.setPendingRefresh(true)
        try {
            val sent = session.submitChatMessage(
                text = field.text,
                inputId = field.inputId,
                botIntentId = session.botConfig?.intId,
                journeyId = field.journeyId,
                journeyType = "Process_Tree",
                messageId = field.messageId,
                fetchLink = field.nodeId,
                submitType = "button",
                text2 = field.text,
                journeyName = field.journeyName,
                languageSelection = field.languageSelection,
                languageCode = field.languageCode
            )
            // A false result means the message was not delivered; the same payload is kept on the
            // placeholder item so it can be submitted again later.
            if (!sent) {
                val pendingFlow = IPendingFlow(
                    editedText = field.text,
                    inputId = field.inputId,
                    botIntentId = session.botConfig?.intId,
                    journeyId = field.journeyId,
                    journeyType = "Process_Tree",
                    messageId = field.messageId,
                    fetchLink = field.nodeId,
                    submitType = "button",
                    text2 = field.text,
                    journeyName = field.journeyName,
                    languageSelection = field.languageSelection,
                    languageCode = field.languageCode,
                )
                // If no item was added, uuid is passed as null.
                session.updatePendingItem(uuid = item?.uuid, pendingFlow = pendingFlow)
            }
        } catch (err: Exception) {
            // send failures are ignored; the pending refresh flag is still cleared below
        }

        // This runs after both success and a caught exception, so the refresh flag is cleared
        // unless the placeholder or flag calls throw before the try ends.
        session.setPendingRefresh(false)
    }
}
