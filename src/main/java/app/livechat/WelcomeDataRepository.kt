/*
 * Loads welcome items for a conversation by posting an engagement update with an empty tag list,
 * then turns the engagement messages of the first response element into message, image or video
 * items, keeping the response order. Runs on the injected dispatcher, and every failure yields an
 * empty list rather than null or an exception.
 */
package app.livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.updateengagement.UpdateEngagementRequest
import ai.lanromex.openbot.model.pojos.internal.engagement.IWelcomeDataItem
import ai.lanromex.openbot.model.pojos.internal.engagement.IWelcomeDataItem.IWelcomeDataType
import app.api.UpdateEngagementApi
import app.chat.service.WelcomeApi
import app.core.ApiClient
import com.google.gson.internal.LinkedTreeMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class WelcomeDataRepository(
    private val dispatcher: CoroutineDispatcher,
) : WelcomeApi {

    override suspend fun fetchWelcomeItems(
        conversationId: String,
        userId: String?,
        tenantId: String?,
    ): List<IWelcomeDataItem> = withContext(dispatcher) {
        // Accumulates the items; the early returns after a successful response hand back this list
        // while it is still empty.
        val out = mutableListOf<IWelcomeDataItem>()
        try {
            val updateEngagementApi =
                ApiClient.getInstance().retrofit.create(UpdateEngagementApi::class.java)
            val response = updateEngagementApi.updateEngagement(
                UpdateEngagementRequest(
                    tagList = arrayListOf(),
                    userId = userId,
                    tenantId = tenantId,
                    userConversationId = conversationId,
                ),
            )
            // Requires exactly 200, so another 2xx status such as 204 also yields an empty list.
            if (response.isSuccessful && response.code() == 200) {
                val body = response.body() ?: return@withContext emptyList()
                // Only the first element of the response array is read, and any later elements are
                // ignored.
                val first = body.firstOrNull() ?: return@withContext out
                val msgs = first.engagementMsg ?: return@withContext out
                for (msg in msgs) {
                    if (msg == null) continue
                    val t = msg.respondType
                    // Messages without a type or without data are skipped rather than treated as
                    // errors.
                    if (t.isNullOrBlank() || msg.data == null) continue
                    val payload = msg.data
                    // Unrecognised respondType values add nothing.
                    when (t) {
                        "text" -> {
                            // The text payload must be a non-blank string; other payload shapes
                            // are dropped.
                            val s = payload as? String
                            if (!s.isNullOrBlank()) {
                                out.add(IWelcomeDataItem(IWelcomeDataType.MESSAGE, s))
                            }
                        }
                        "image" -> {
                            // The image payload is a relative path appended to the fixed backend
                            // base, so "img/a.png" ends in "dmp_backend/img/a.png" before
                            // resolveHost is applied.
                            val path = payload as? String
                            if (!path.isNullOrBlank()) {
                                out.add(
                                    IWelcomeDataItem(
                                        IWelcomeDataType.IMAGE,
                                        ApiClient.resolveHost("https://botbuilder.example:8080/dmp_backend/$path"),
                                    ),
                                )
                            }
                        }
                        "video" -> {
                            // Video payloads arrive as a JSON object carrying the file name.
                            val name = (payload as? LinkedTreeMap<*, *>)?.get("name") as? String
                            // A payload that is not a map, or a map with a missing, non-string or
                            // blank name, adds no item.
                            if (!name.isNullOrBlank()) {
                                out.add(
                                    IWelcomeDataItem(
                                        IWelcomeDataType.VIDEO,
                                        ApiClient.resolveHost("https://botbuilder.example:8080/dmp_backend/$name"),
                                    ),
                                )
                            }
                        }
                    }
                }
                out
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            // Network errors and failed casts are swallowed here, so callers cannot tell a failure
            // apart from having no welcome items.
            emptyList()
        }
    }
}
