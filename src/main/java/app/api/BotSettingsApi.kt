/*
 * Declares the suspend Retrofit call for a bot's settings; ChatConfigRepositoryImpl.FetchBotConfig
 * posts the bot id and language code here and maps the body into the chat window config.
 */
package app.api

import ai.lanromex.openbot.model.pojos.external.apirequests.botsettings.GetBotSettingsRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings.GetBotSettingsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Bot settings API. */
interface BotSettingsApi {
    @POST("https://bot-backend.example:8080/chatbot_backend/getbotsettings")
    suspend fun getBotSettings(
        @Body request: GetBotSettingsRequest
    ): Response<GetBotSettingsResponse>
}
