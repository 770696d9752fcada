package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * One carousel card; imageData is base64, optionally with a data-URI prefix.
 */
data class CarouselData(
    val imageData: String?,
    val imageName: String?,
    val imageDetails: String?,
    val imgData: ImgData?,
    val buttonData: List<ButtonData>?
)
