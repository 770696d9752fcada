/*
 * Checks a live-chat form message and, if it passes, asks the live chat repository to start a live
 * chat with the entered values. run acts only on a FORM message whose extras are an ILiveChatForm
 * with one of four input types. Every field needs a non-blank value, and email_id fields must also
 * pass the email check. It then marks the view model busy, refreshes the chat items and sends the
 * form content with user, session, bot and device details. The form item is removed from chatItems
 * only when the start succeeds.
 */
package app.chat2

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.location.ILocation
import android.app.Application
import android.os.Build
import app.text.Validators
import app.text.showToast

/**
 * The screen size, orientation and optional location are passed unchanged into the start request
 * as device details.
 */
internal class LiveChatMessagesFormSubmitJob(
    private val messageItem: IMessagesItem,
    private val chatViewModel: ChatViewModel,
    private val screenWidth: Int,
    private val screenHeight: Int,
    private val isLandscape: Boolean,
    private val locationInfo: ILocation?
) {
    suspend fun run() {
        try {
            if (messageItem.messagesStyle == IMessagesItem.IMessagesStyle.FORM) {
                val liveChatForm = messageItem.extras as? ILiveChatForm ?: return



                // Any other input type ends the job without a toast or a state change.
                if (liveChatForm.inputType !in listOf("id", "phone_number", "email_id", "default_form")) return
                if (messageItem.messages.isEmpty()) return

                for (item in messageItem.messages) {
                    val formTextItem = item as? IFormTextItem
                    val value = formTextItem?.value
                    // An item that is not an IFormTextItem also has a null value here, so it gets
                    // the toast too. Past this loop, every message is an IFormTextItem with a
                    // non-blank value.
                    if (value.isNullOrBlank()) {
                        chatViewModel.showToast(chatViewModel.getApplication<Application>().getString(R.string.value_required))
                        return
                    }

                    // An invalid email ends the job silently, with no toast.
                    if (liveChatForm.inputType == "email_id" && !Validators.isValidEmail(value)) {
                        return
                    }
                }

                // When offline, the job stops before busy is set or the list is touched.
                if (!chatViewModel.isConnected()) {
                    return
                }

                // Busy is set before the network check; a failed start or an exception sets it back.
                chatViewModel.busy = true
                chatViewModel.updateChatItems(true, null)

                // Connectivity is checked again after busy is set. If it is now false, no request
                // is sent and control goes straight to clearing pendingRefresh.
                val isAvailable = chatViewModel.isConnected()



                if (isAvailable) {
                    val repository = chatViewModel.getLiveChatRepo()
                    val botID = chatViewModel.botConfig?.botId
                    val contentFromHandler = "bot"
                    val displayOutput = liveChatForm.displayOutput

                    val formContent = HashMap<String, String?>()
                    // Each default_form value is keyed by its label, so duplicate labels keep the
                    // last value. For example, "Name"="Ann" gives {"Name": "Ann"}.
                    if (liveChatForm.inputType == "default_form") {
                        for (item in messageItem.messages) {
                            val formTextItem = item as? IFormTextItem
                            formTextItem?.let {
                                formContent[it.labelName] = it.value
                            }
                        }
                    } else {
                        // Other types send only the first field, under user_name. For example, a
                        // phone_number form with "5551234" gives {"user_name": "5551234"}.
                        val formTextItem = messageItem.messages.first() as? IFormTextItem
                        formContent["user_name"] = formTextItem?.value
                    }

                    val previousLanguage = chatViewModel.getLanguageRepository().getPreviousLanguage()
                    val userId = chatViewModel.getConversationRepository().getUserId()
                    val settingId = liveChatForm.settingId

                    val sessionToken = chatViewModel.getConversationRepository().getSessionToken()
                    val botConfig = chatViewModel.botConfig

                    // Arguments are positional, so their order must match startLiveChat. The first
                    // field's value is also sent on its own after the orientation.
                    val started = repository.startLiveChat(
                        botID,
                        contentFromHandler,
                        displayOutput,
                        false,
                        formContent,
                        previousLanguage,
                        userId,
                        settingId,
                        sessionToken,
                        botConfig?.intId,
                        botConfig?.intName,
                        "Android",
                        Build.VERSION.SDK_INT.toString(),
                        screenWidth,
                        screenHeight,
                        if (isLandscape) "landscape" else "portrait",
                        (messageItem.messages.first() as? IFormTextItem)?.value,
                        null,
                        null,
                        null,
                        null,
                        locationInfo,
                        null
                    )


                    // The previous language is updated and the form item removed only once the live
                    // chat started; else loading ends and the form stays to be sent again.
                    if (started == true) {
                        chatViewModel.getLanguageRepository().savePreviousLanguage()
                        chatViewModel.removeItemByUuid(messageItem.uuid, chatViewModel.chatItems)
                    } else chatViewModel.setLoading(false)

                }

                chatViewModel.setPendingRefresh(false)
            }
        } catch (ex: Exception) {
            // Any exception resets pendingRefresh and ends loading; the form item stays as it was.
            chatViewModel.setPendingRefresh(false)
            // Loading is turned off here, but busy is not changed in this block.
            chatViewModel.setLoading(false)

        }
    }



}
