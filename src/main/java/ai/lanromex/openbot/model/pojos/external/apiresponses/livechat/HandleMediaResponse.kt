package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

/**
 * Reply of handle_media; the uploaded file is described in data.response.
 */
data class HandleMediaResponse(
    val success: Boolean?,
    val data: MediaUploadData?
)
