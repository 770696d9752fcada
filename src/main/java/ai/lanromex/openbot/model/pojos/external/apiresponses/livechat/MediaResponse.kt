package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

/**
 * A media message: mediaType "image", "video" or anything else for a file. mediaSize is shown as
 * the file's format text.
 */
data class MediaResponse(
    val mediaType: String?,
    val mediaUrl: String?,
    val mediaName: String?,
    val mediaText: String?,
    val mediaSize: String?
)
