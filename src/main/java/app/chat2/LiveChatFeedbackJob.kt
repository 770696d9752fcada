/*
 * Submits live chat feedback: a plain rating for the selected index when the request has no
 * additional question, otherwise the answer to that question. The response type decides what
 * follows. A follow-up question is stored on the current feedback request. A data container adds
 * its items to the chat and closes the feedback request.
 */
package app.chat2

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackAdditionalQuestion
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest
import android.app.Application
import app.text.showToast

internal class LiveChatFeedbackJob(
    private val viewModel: ChatViewModel,
    private val request: ILiveChatFeedbackRequest,
    private val data: ILiveChatData,
) {
    suspend operator fun invoke() {
        viewModel.setFeedbackLoading(true)
        // Example: a request with additionalQuestion null is sent as a rating, so selectedIndex is
        // used and nothing else is sent.
        val response = if (request.additionalQuestion == null)
            viewModel.getLiveChatRepo().rateLiveChat(data, request.selectedIndex)
        else
            viewModel.getLiveChatRepo().submitLiveChatFeedback(data, request.additionalQuestion)

        // Null means failure. A container clears the feedback data even when its items are null or
        // empty, after ending the loading.
        when (response) {
            null -> {
                viewModel.showToast(
                    viewModel.getApplication<Application>().resources.getString(R.string.failed_to_submit_feedback)
                )
                viewModel.setFeedbackLoading(false)
            }
            is ILiveChatFeedbackAdditionalQuestion -> {
                // When no feedback request is held, null is posted and the returned question is
                // dropped.
                viewModel.feedbackRequest.value?.apply { additionalQuestion = response }
                    .also { viewModel.feedbackRequest.postValue(it) }
                viewModel.setFeedbackLoading(false)
            }
            is ILiveChatDataContainer -> response.items?.takeIf { it.any() }
                ?.apply { viewModel.addChatItems(this) }
                .also { viewModel.setFeedbackLoading(false); viewModel.feedbackRequest.postValue(null) }
        }
    }
}
