package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * One carousel. action decides what a tap on a card does: "Full Screen" or "Action".
 */
data class CarousalImagesData(
    val name: String?,
    val action: String?,
    val carouselData: List<CarouselData>?
)
