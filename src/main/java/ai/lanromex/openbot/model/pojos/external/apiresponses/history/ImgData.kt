package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * Tap target of an "Action" card: imageType "journey" or "URL", with data the journey or link.
 */
data class ImgData(
    val imageType: String?,
    val data: String?
)
