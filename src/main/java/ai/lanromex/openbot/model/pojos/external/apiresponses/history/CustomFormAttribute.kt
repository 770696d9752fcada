package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * width is text such as "80%"; a missing showBox shows the box.
 */
data class CustomFormAttribute(
    val width: String?,
    val showBox: Boolean?
)
