package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

/**
 * The caller puts the screen height in density and the width in scale; size is always null.
 */
data class Screen(
    val density: Int?,
    val orientation: String?,
    val size: Any?,
    val scale: Int?
)
