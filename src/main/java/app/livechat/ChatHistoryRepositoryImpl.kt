/*
 * Fetches a conversation's chat history on the injected dispatcher and packages it into an
 * IHistoryContainer, returning null when the request fails or throws. fetchHistory builds the
 * request, calls the history endpoint, and flattens every chat data entry into items through the
 * converter. Two helpers then read the stored live chat data: one builds a rating feedback request
 * from the last entry's end-chat result, the other clears the stored data when a live disconnect
 * appears among the last two entries.
 */
package app.livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.history.GetChatHistoryRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.history.Location
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.GetChatHistoryResponse
import ai.lanromex.openbot.model.pojos.internal.history.IHistoryContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatRatingItem
import android.os.Bundle
import app.api.ChatHistoryApi
import app.chat.ChatItemFactory
import app.chat.service.HistoryApi
import app.chat.service.LiveChatApi
import app.core.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

class ChatHistoryRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val chatResponseConverter: ChatItemFactory,
    private val liveChatRepository: LiveChatApi,
) : HistoryApi {
    /**
     * A missing body or a null flag both count as no feedback shown.
     */
    private fun hasFeedback(data: Response<GetChatHistoryResponse>): Boolean {
        return data.body()?.feedback ?: false
    }

    private suspend fun buildFeedbackRequest(data: Response<GetChatHistoryResponse>): ILiveChatFeedbackRequest? {
        val chatData = data.body()?.chatData ?: return null
        // With fewer than two entries no feedback request is built, even if the single entry
        // carries an end-chat result.
        if (chatData.size < 2) return null

        val liveChatData = liveChatRepository.getLiveChatData()
        val endChatResult = chatData.last().endChatResult

        if (liveChatData != null && endChatResult != null) {
            val ratingsMap = HashMap<Int, ILiveChatRatingItem>()

            // Ratings are keyed by indexNo: entries without one are skipped, and with a repeated
            // index the later entry overwrites the earlier, so indices 1, 1 leave one map entry.
            endChatResult.ratingsList?.forEach {
                if (it.indexNo != null) {
                    ratingsMap[it.indexNo!!] = (ILiveChatRatingItem(
                        isRatingPositive = it.isRatingPositive ?: false,
                        rating = it.rating
                    ))
                }
            }
            return ILiveChatFeedbackRequest(
                surveyMessage = endChatResult.surveyMessage,
                ratings = ratingsMap,
                liveChatData = liveChatData
            )
        }
        return null
    }

    private suspend fun handleLiveDisconnect(data: Response<GetChatHistoryResponse>): ILiveChatData? {
        val liveChatData = liveChatRepository.getLiveChatData()
        // A missing body or a history shorter than two entries leaves the stored live chat data
        // untouched.
        val chatData = data.body()?.chatData ?: return liveChatData
        if (chatData.size < 2) return liveChatData
        val last = chatData.last()
        val secondLast = chatData[chatData.size - 2]
        // Checking the last two entries means a disconnect followed by one more message still
        // closes the session.
        val shouldClose =
            last.responseType == "live_disconnect" || secondLast.responseType == "live_disconnect"
        if (shouldClose) {
            // Saving null means later reads of the live chat data, including the next fetch, see
            // no active live chat.
            liveChatRepository.saveLiveChatData(null)
            return null
        }
        return liveChatData
    }

    override suspend fun fetchHistory(
        conversationId: String?,
        conversationLabelKey: String?,
        conversationLabelValue: String?,
        header: Bundle?
    ): IHistoryContainer? = withContext(dispatcher) {
        try {
            // Only string values of the bundle are sent as headers
            val headers = HashMap<String, String>()
            // Bundle values that are not strings are dropped rather than converted.
            header?.keySet()?.forEach { key ->
                (header.get(key) as? String)?.let { value -> headers[key] = value }
            }
            val request = GetChatHistoryRequest(
                conversationId,
                headers,
                conversationLabelKey,
                conversationLabelValue,
                Location(0, 0)
            )
            val result = ApiClient.getInstance().retrofit.create(ChatHistoryApi::class.java)
                .getChatHistory(request)

            if (!result.isSuccessful) return@withContext null
            // isSuccessful accepts any 2xx, so this extra check rejects responses such as 204.
            if (result.code() != 200) return@withContext null
            if (result.body()?.success != true) return@withContext null

            val chatItems = ArrayList(
                result.body()?.chatData?.flatMap {
                    // A null result from the converter contributes no items for that entry.
                    chatResponseConverter.chatDataToItems(it, conversationLabelKey) ?: emptyList()
                } ?: emptyList()
            )

            // Named arguments run in the order written, so the feedback request reads the live
            // chat data before handleLiveDisconnect can clear it.
            IHistoryContainer(
                historyItems = chatItems,
                feedbackRequest = buildFeedbackRequest(result),
                liveChatItem = handleLiveDisconnect(result),
                isBotFeedbackShown = hasFeedback(result),
            )
        } catch (e: Exception) {
            // Any thrown exception yields the same null as a failed response, so callers cannot
            // tell the two apart.
            null
        }
    }

}
