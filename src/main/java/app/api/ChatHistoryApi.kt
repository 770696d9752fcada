/*
 * Declares one suspend Retrofit call that posts a chat history request and returns the wrapped
 * Response, leaving status and body checks to the caller.
 */
package app.api

import ai.lanromex.openbot.model.pojos.external.apirequests.history.GetChatHistoryRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.GetChatHistoryResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Chat history API. */
interface ChatHistoryApi {
    @POST("https://bot-backend.example:8080/chatbot_backend/get_history")
    suspend fun getChatHistory(
        @Body request: GetChatHistoryRequest
    ): Response<GetChatHistoryResponse>
}
