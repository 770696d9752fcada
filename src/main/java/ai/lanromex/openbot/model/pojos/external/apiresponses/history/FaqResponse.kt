package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * One FAQ answer row. responseMsg is Any? because its shape depends on respondWith.
 */
data class FaqResponse(
    val respondWith: String?,
    val responseMsg: Any?
)
