package ai.lanromex.openbot.model.pojos.internal.common

/**
 * Internal data object for on view image in full screen click
 */
data class IViewImageData(
    val imageSource: Any?
)
