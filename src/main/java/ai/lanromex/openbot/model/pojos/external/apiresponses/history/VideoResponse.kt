package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * videoType "file" plays name from the assets path; "url" plays the YouTube link in filePath.
 */
data class VideoResponse(
    val videoType: String?,
    val name: String?,
    val title: String?,
    val description: String?,
    val fileSize: String?,
    val filePath: String?
)
