/*
 * Submits a chat form button's data through the view model's form-submit service when the form's
 * submit type is API, then clears the button's loading state on the main thread and redraws the
 * list. Submission refreshes the session first and passes its values alongside the form's fields.
 * A toast appears only on a server error, and the button is marked submitted only when no error
 * comes back. Other submit types go straight to the UI reset.
 */
package app.chat2

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import android.app.Application
import app.adapter.ChatAdapter
import app.chat.service.ChatFormApi.ChatFormError
import app.text.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FormButtonSubmitJob(
    private val formItem: IChatFormItem,
    private val viewModel: ChatViewModel,
    private val buttonItem: IFormButtonItem,
    private val adapter: ChatAdapter,
) {
    suspend fun run() {
        var error: ChatFormError?
        when (formItem.submitType) {
            IChatFormItem.SubmitType.API -> {
                // The session is refreshed before its id is read, so the id passed below is taken
                // after the refresh.
                val session = viewModel.getConversationRepository().refreshSession()
                val sessionId = viewModel.getConversationRepository().getSessionId()
                error = viewModel.formSubmitLazy.value.submitChatForm(
                    formItem,
                    viewModel.botConfig?.botId,
                    formItem.inputId,
                    formItem.journeyId,
                    formItem.languageCode,
                    formItem.messageType,
                    formItem.messageId,
                    formItem.nodeId,
                    formItem.onSubmit,
                    "",
                    formItem.respondName,
                    formItem.respondType,
                    formItem.sessionId,
                    session,
                    sessionId,
                    formItem.userInput,
                    sessionId
                )
                // Only SERVER_ERROR shows a toast, so any other non-null error leaves the button
                // unsubmitted without telling the user.
                if (error == ChatFormError.SERVER_ERROR) {
                    val message =
                        viewModel.getApplication<Application>().getString(R.string.failed_to_submit_form)
                    viewModel.showToast(message)
                }
                buttonItem.isSubmitted = if (error == null) true else false
            }
            else -> {
            }
        }
        // This runs for every submit type, so a non-API form also has its loading flag cleared;
        // the adapter redraws all rows so the changed flags show.
        withContext(Dispatchers.Main) { buttonItem.isLoading = false; adapter.notifyDataSetChanged() }
    }
}
