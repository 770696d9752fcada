/*
 * Declares a single suspend Retrofit call that posts a session request body and hands back the
 * wrapped Response for the caller to check.
 */
package app.api

import ai.lanromex.openbot.model.pojos.external.apirequests.session.GetSessionRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.session.GetSessionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Session API. */
interface SessionApi {
    @POST("https://bot-backend.example:8080/chatbot_backend/get_session")
    suspend fun getSession(@Body request: GetSessionRequest): Response<GetSessionResponse>
}
