package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

/**
 * Wrapper the upload reply puts around the uploaded file.
 */
data class MediaUploadData(
    val response: UploadedMedia?
)
