/*
 * Submits a chat form that starts a live chat over the socket path, then clears the pressed
 * button's loading state. submit() sends a request only when the form's submit type is SOCKET, the
 * button's extras are an ILiveChatForm and the controller reports a connection. The request
 * combines form data, bot and session ids, language, screen details and location. After the
 * branches it switches to the main dispatcher to reset the button and redraw the list.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.location.ILocation
import android.os.Build
import app.adapter.ChatAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The width, height and landscape values are passed to the live chat request as screen details,
 * with landscape sent as "landscape" or "portrait".
 */
class LiveChatFormSubmitJob(
    private val formItem: IChatFormItem,
    private val buttonItem: IFormButtonItem,
    private val chatController: ChatViewModel,
    private val width: Int, private val height: Int, private val landscape: Boolean, private val location: ILocation?, private val adapter: ChatAdapter,
)   {
    /**
     * Must run inside a coroutine; no context switch happens before the repository call.
     */
    suspend fun submit() {
        if (formItem.submitType == IChatFormItem.SubmitType.SOCKET) {
            // This check is what lets the two later casts to ILiveChatForm succeed.
            if (buttonItem.extras is ILiveChatForm) {
                if (chatController.checkConnection()) {
                    // Comparing the result with true makes both false and null count as failure.
                    val result = chatController.getLiveChatRepo().startLiveChat(
                        chatController.botConfig?.botId,
                        "bot",
                        (buttonItem.extras as ILiveChatForm).displayOutput,
                        false,
                        formItem.toFormData(),
                        chatController.getLanguageRepository().getPreviousLanguage(),
                        chatController.getConversationRepository().getUserId(),
                        (buttonItem.extras as ILiveChatForm).settingId,
                        chatController.getConversationRepository().getSessionId(),
                        chatController.botConfig?.intId,
                        chatController.botConfig?.intName,
                        "Android",
                        "${Build.VERSION.SDK_INT}",
                        width,
                        height,
                        if (landscape) "landscape" else "portrait",
                        null,
                        null,
                        null,
                        null,
                        null,
                        location,
                        null
                    )
                    // Only a successful start updates the previous language and removes the form
                    // from the chat; on failure the form stays so it can be submitted again.
                    if (result == true) {
                        chatController.getLanguageRepository().savePreviousLanguage()
                        chatController.removeItemByUuid(formItem.uuid, chatController.chatItems)
                        chatController.updateChatItems(false, null)
                    }
                }
            }
        }
        // Reached whichever condition fails, so the button's loading state is cleared even when
        // nothing was sent.
        withContext(Dispatchers.Main) {
            buttonItem.isLoading = false
            adapter.notifyDataSetChanged()
        }
    }
}
