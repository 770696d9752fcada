/*
 * Declares two suspend Retrofit POST calls, one that stores feedback for a bot engagement and one
 * that submits a CSAT rating, each returning the wrapped Response that BotFeedbackRepositoryImpl
 * reduces to a Boolean.
 */
package app.api

import ai.lanromex.openbot.model.pojos.external.apirequests.botfeedback.GiveCsatRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.botfeedback.SetBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.botfeedback.GiveCsatResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.botfeedback.SetBotFeedbackResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Bot feedback and CSAT API. */
interface BotFeedbackApi {
    @POST("https://bot-backend.example:8080/chatbot_backend/set_feedback")
    suspend fun setBotFeedback(
        @Body request: SetBotFeedbackRequest
    ): Response<SetBotFeedbackResponse>

    /**
     * Callers count this as done only for HTTP 200 with success == true in the body.
     */
    @POST("https://bot-backend.example:8080/chatbot_backend/give_csat")
    suspend fun giveCsat(
        @Body request: GiveCsatRequest
    ): Response<GiveCsatResponse>
}
