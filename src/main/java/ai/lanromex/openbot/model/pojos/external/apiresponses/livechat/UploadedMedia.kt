package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

/**
 * The stored copy of an uploaded file, as the agent will see it.
 */
data class UploadedMedia(
    val mediaUrl: String?,
    val mediaType: String?,
    val mediaThumbnail: String?,
    val mediaSize: String?,
    val mediaName: String?
)
