package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

/**
 * One greeting carousel image; buttonData is the journey or URL a tap opens when enableButton is
 * true.
 */
data class GreetCarouselImage(
    val enableButton: Boolean?,
    val buttonType: String?,
    val buttonData: String?,
    val imageName: String?
)
