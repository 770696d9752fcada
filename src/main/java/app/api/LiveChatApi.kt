/*
 * Groups three suspend Retrofit calls: one fetches live agent connection details from the chatbot
 * backend path, one posts user feedback and one uploads media, the last two under the livechat
 * backend path. Each returns the wrapped Response for the caller to check.
 */
package app.api

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.LiveAgentConnectionDetailsRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.UserFeedbackRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.HandleMediaResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.LiveAgentConnectionDetailsResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.UserFeedbackResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface LiveChatApi {
    @POST("https://bot-backend.example:8080/chatbot_backend/liveagent_connection_details")
    suspend fun getLiveAgentConnectionDetails(
        @Body request: LiveAgentConnectionDetailsRequest
    ): Response<LiveAgentConnectionDetailsResponse>

    @POST("https://bot-backend.example:8080/livechat_backend/user_feedback")
    suspend fun submitUserFeedback(
        @Body request: UserFeedbackRequest
    ): Response<UserFeedbackResponse>

    @Multipart
    @POST("https://bot-backend.example:8080/livechat_backend/handle_media")
    suspend fun handleMedia(
        @PartMap formFields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part files: List<@JvmSuppressWildcards MultipartBody.Part>
    ): Response<HandleMediaResponse>

}
