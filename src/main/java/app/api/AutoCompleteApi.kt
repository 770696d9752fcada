/*
 * Declares one suspend Retrofit call that posts an auto-complete FAQ request body and returns the
 * wrapped Response, so an HTTP error arrives as a status to check rather than as an exception.
 */
package app.api

import ai.lanromex.openbot.model.pojos.external.apirequests.faqautocomplete.AutoCompleteFaqRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.faqautocomplete.AutoCompleteFaqResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** FAQ auto-complete API. */
interface AutoCompleteApi {
    @POST("https://bot-backend.example:8080/chatbot_backend/autocomplete")
    suspend fun autoComplete(
        @Body request: AutoCompleteFaqRequest
    ): Response<AutoCompleteFaqResponse>
}
