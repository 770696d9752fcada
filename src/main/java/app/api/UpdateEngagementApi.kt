/*
 * Declares a suspend Retrofit call that posts an engagement update and expects a JSON array, so
 * the body converts to a list of items rather than one object.
 */
package app.api

import ai.lanromex.openbot.model.pojos.external.apirequests.updateengagement.UpdateEngagementRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.updateengagement.UpdateEngagementResponseItem
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface UpdateEngagementApi {
    @POST("https://bot-backend.example:8080/chatbot_backend/update_engagement")
    suspend fun updateEngagement(@Body request: UpdateEngagementRequest): Response<List<UpdateEngagementResponseItem>>
}
