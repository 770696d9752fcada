package ai.lanromex.openbot.model.pojos.external.apiresponses.botfeedback

/**
 * Only the success flag is read; Gson leaves it null when the key is missing.
 */
data class GiveCsatResponse(
    val success: Boolean?
)
