package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

/**
 * model is the platform name ("Android") and os the SDK level as text.
 */
data class Os(
    val model: String?,
    val os: String?
)
