/*
 * Sends bot feedback and CSAT ratings to the backend on the injected dispatcher and reduces each
 * outcome to a Boolean. Both methods build a request, call BotFeedbackApi through the Retrofit of
 * the ApiClient singleton, and report true only for HTTP 200 whose body has success == true.
 */
package app.livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.botfeedback.GiveCsatRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.botfeedback.SetBotFeedbackRequest
import app.api.BotFeedbackApi
import app.chat.service.FeedbackApi
import app.core.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Retrofit-backed implementation of [FeedbackApi]; any failure yields false. */
class BotFeedbackRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
) : FeedbackApi {

    /**
     * POST /chatbot_backend/set_feedback
     */
    override suspend fun setBotFeedback(
        botEngagementId: String?,
        feedback: String?,
    ): Boolean = withContext(dispatcher) {
        try {
            val api = ApiClient.getInstance().retrofit
                .create(BotFeedbackApi::class.java)
            // boolAnswers is always sent as true; only the engagement id and the feedback text
            // vary, and either may be null.
            val request = SetBotFeedbackRequest(
                boolAnswers = true,
                botEngagementId = botEngagementId,
                feedback = feedback,
            )
            val resp = api.setBotFeedback(request)
            // isSuccessful alone would also accept other 2xx codes; here a 204, an empty body, or
            // a success flag that is null or false each give false.
            resp.isSuccessful && resp.code() == 200 && resp.body()?.success == true
        } catch (e: Exception) { false }
    }

    /**
     * POST /chatbot_backend/give_csat
     */
    override suspend fun giveCsat(
        botId: String?,
        agentName: String?,
        csatEmail: String?,
        csatRating: Int,
    ): Boolean = withContext(dispatcher) {
        try {
            val api = ApiClient.getInstance().retrofit
                .create(BotFeedbackApi::class.java)
            val request = GiveCsatRequest(
                botId = botId,
                agentName = agentName,
                csatEmail = csatEmail,
                csatRating = csatRating,
            )
            val resp = api.giveCsat(request)
            // Same test as setBotFeedback; a thrown network or conversion error is caught below
            // and also yields false.
            resp.isSuccessful && resp.code() == 200 && resp.body()?.success == true
        } catch (e: Exception) { false }
    }
}
