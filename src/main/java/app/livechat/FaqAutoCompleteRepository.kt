/*
 * Fetches FAQ autocomplete suggestions for a conversation from the autocomplete endpoint on the
 * injected dispatcher and maps each returned entry to an IFaqAutoCompleteItem. An unsuccessful
 * status, missing body, a success flag that is not true, empty data or any thrown exception all
 * become null, so callers get either a non-empty list or null.
 */
package app.livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.faqautocomplete.AutoCompleteFaqRequest
import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem
import app.api.AutoCompleteApi
import app.chat.service.FaqApi
import app.core.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FaqAutoCompleteRepository(
    private val dispatcher: CoroutineDispatcher,
) : FaqApi {

    override suspend fun fetchFaqSuggestions(
        conversationId: String,
        userId: String?,
        tenantId: String?,
    ): List<IFaqAutoCompleteItem>? = withContext(dispatcher) {
        try {
            // A new Retrofit service is created from the shared ApiClient on every call.
            val autoCompleteApi =
                ApiClient.getInstance().retrofit.create(AutoCompleteApi::class.java)
            val response = autoCompleteApi.autoComplete(
                AutoCompleteFaqRequest(
                    userId,
                    tenantId,
                    conversationId,
                ),
            )
            if (!response.isSuccessful) return@withContext null
            val body = response.body() ?: return@withContext null
            // Comparing with true makes a null success flag count as failure.
            if (body.success != true) return@withContext null
            val list = mutableListOf<IFaqAutoCompleteItem>()
            body.data?.forEach { d ->
                list.add(
                    IFaqAutoCompleteItem(
                        faqId = d.faqid,
                        journeyId = d.journeyID,
                        journeyName = d.journeyName,
                        question = d.question,
                    ),
                )
            }
            // Returns null instead of an empty list, so a data array of [] or a missing data field
            // both give null.
            list.ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }
}
