/*
 * Replays a message item's stored pending data through one of the view model's send calls,
 * choosing the call by the data's runtime type. Pending data is cleared only when that call
 * reports success, so a failed item can be resent later. A pending-refresh flag is raised before
 * the attempt and lowered after it in every outcome.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.chat.IChatConflictChildItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IPendingFlow
import ai.lanromex.openbot.model.pojos.internal.chat.IPendingMessageItem
import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem

/**
 * Resends the pending data of a message item and clears it once sent.
 */
class PendingMessageResender(private val viewModel: ChatViewModel, private val messageItem: Any?) {
    /**
     * Any exception from a send call is swallowed, so callers never see a failure.
     */
    suspend fun resend() {
        try {
            viewModel.setPendingRefresh(true)
            // Null or non-message items skip the send but still raise and then lower the refresh
            // flag.
            if (messageItem is IMessageItem) {
                var success = false
                val pending = messageItem.pendingData
                // Pending data matching none of these types leaves success false, so it is kept
                // unchanged.
                if (pending is IPendingMessageItem) {
                    success = viewModel.sendMessage(
                        pending.channelName,
                        pending.message,
                        pending.fieldText,
                        pending.isFromProcessTree,
                        pending.queryType
                    )
                } else if (pending is IPendingFlow) {
                    success = viewModel.submitChatMessage(
                        pending.dynamicSelectedField,
                        pending.inputId,
                        pending.botIntentId,
                        pending.journeyId,
                        pending.messageType,
                        pending.messageId,
                        pending.nodeId,
                        pending.queryType,
                        pending.selectedField,
                        pending.userInput,
                        pending.languageSelection,
                        pending.languageCode
                    )
                } else if (pending is IChatConflictChildItem) {
                    // Conflict child items and autocomplete items are sent the same way, but each
                    // needs its own branch so the smart cast exposes faqId, journeyId and
                    // question.
                    success = viewModel.sendBotMessage(pending.faqId, pending.journeyId, pending.question)
                } else if (pending is IFaqAutoCompleteItem) {
                    success = viewModel.sendBotMessage(pending.faqId, pending.journeyId, pending.question)
                }
                // Clearing with null marks the item as delivered; on a false result the pending
                // data stays for another resend.
                if (success) {
                    val uuid = messageItem.uuid
                    viewModel.updatePendingData(uuid, null)
                }
            }
        } catch (e: Exception) {
            // Ignore
        }
        // This runs after the try/catch, so the flag is reset whether the send succeeds, fails or
        // throws.
        viewModel.setPendingRefresh(false)
    }
}
