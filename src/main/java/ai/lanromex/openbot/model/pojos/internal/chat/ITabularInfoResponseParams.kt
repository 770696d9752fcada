/*
 * Four optional text values for the search, location search, select and submit actions.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

data class ITabularInfoResponseParams(
    val search: String?,
    val searchLocation: String?,
    val select: String?,
    val submit: String?
)
