package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

/**
 * One quick-menu entry. journeyPositon keeps the server's spelling; it is a String so that either
 * a number or text parses. The image is a file name under the assets path.
 */
data class QuickMenu(
    val journey: String?,
    val responseId: String?,
    val topic: String?,
    val journeyPositon: String?,
    val journeyImageName: String?
)
