package ai.lanromex.openbot.model.pojos.internal.history

/**
 * The cards of one carousel; carousalData is null when the reply had no card list.
 */
data class ICarousalDataContainer(
    val carousalTitle: String?,
    val carousalData: List<ICarousalData>?,
    val carousalAction: String?
)
