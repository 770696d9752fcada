/*
 * Submits bot feedback and then a CSAT rating for the selected index through the view model's
 * feedbackLazy service, reading bot id, user id and session id from the conversation repository.
 * Progress shows as the isSubmitting flag on the pending feedback value. Each failure inside the
 * try, whether a false result or an exception, goes through one helper that shows a toast and
 * resets that flag.
 */
package app.chat2

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import android.app.Application
import app.text.showToast

internal class FeedbackSubmitJob(
    private val viewModel: ChatViewModel,
    private val request: IBotFeedbackRequest,
) {
    suspend operator fun invoke() {
        // Marks the pending feedback as submitting before the calls run. The value is posted even
        // when it is null.
        viewModel.pendingFeedbackData.value.also { feedbackData ->
            feedbackData?.apply { this.isSubmitting = true }
        }.also { viewModel.pendingFeedbackData.postValue(it) }

        try {
            // botConfig may be null, so a null bot id is passed on unchanged.
            if (!viewModel.feedbackLazy.value.setBotFeedback(
                    viewModel.botConfig?.intId,
                    viewModel.getConversationRepository().getUserId()
                )
            ) {
                reportFailure()
                return
            }

            // The CSAT call runs only after the feedback call succeeds. A false result or any
            // exception goes to reportFailure.
            if (!viewModel.feedbackLazy.value.giveCsat(
                    viewModel.botConfig?.intId,
                    viewModel.getConversationRepository().getUserId(),
                    viewModel.getConversationRepository().getSessionId(),
                    request.selectedIndex
                )
            ) {
                reportFailure()
                return
            }

            // Pending feedback is cleared only after both calls succeed.
            viewModel.pendingFeedbackData.postValue(null)

            // The posted result goes to botFeedbackData, not the pending value: it leaves the
            // submitting state and records which way was submitted, and null is posted when no
            // value is held.
            viewModel.botFeedbackData.value?.apply {
                isSubmitting = false
                // Only positive and negative clicks set a submit status; any other click status
                // leaves the current status unchanged.
                when (request.iBotFeedbackClickedStatus) {
                    IBotFeedbackRequest.IBotFeedbackClickedStatus.CLICKED_POSITIVE -> iBotFeedbackSubmitStatus =
                        IBotFeedbackRequest.IBotFeedbackSubmitStatus.SUBMITTED_POSITIVE

                    IBotFeedbackRequest.IBotFeedbackClickedStatus.CLICKED_NEGATIVE -> iBotFeedbackSubmitStatus =
                        IBotFeedbackRequest.IBotFeedbackSubmitStatus.SUBMITTED_NEGATIVE

                    else -> Unit
                }
            }.also { viewModel.botFeedbackData.postValue(it) }
        } catch (_: Exception) {
            // Exceptions from either call, or from the repository lookups for ids, end here.
            reportFailure()
        }
    }

    /**
     * Shows the failure toast, then sets isSubmitting to false on the pending feedback and posts
     * it. The pending value is kept, unlike on success, where it is cleared.
     */
    private fun reportFailure() {
        viewModel.showToast(
            viewModel.getApplication<Application>().resources.getString(R.string.failed_to_submit_feedback)
        )

        viewModel.pendingFeedbackData.value.also { feedbackData ->
            feedbackData?.apply { this.isSubmitting = false }
        }.also { viewModel.pendingFeedbackData.postValue(it) }
    }
}
