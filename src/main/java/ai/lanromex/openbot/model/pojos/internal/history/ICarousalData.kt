package ai.lanromex.openbot.model.pojos.internal.history

import android.graphics.Bitmap

/**
 * One carousel card. imageData is already decoded; imageActionData is whatever a tap on the image
 * should do (a full-screen view, a journey or a link) and is null when the image does nothing.
 */
data class ICarousalData(
    val imageName: String?,
    val imageData: Bitmap?,
    val imageActionData: Any?,
    val imageDetails: String?,
    val buttonData: List<ICarousalButtonData>?
)
