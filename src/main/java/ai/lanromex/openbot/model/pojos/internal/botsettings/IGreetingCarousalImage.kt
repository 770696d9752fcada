package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One carousel image; it is the view's tag, so a tap reads what to do (clickType "journey" or
 * "url" with clickData) from it. imageName holds the full image URL.
 */
@Parcelize
data class IGreetingCarousalImage(
    val clickEnabled: Boolean,
    val clickType: String?,
    val clickData: String?,
    val imageName: String?
) : Parcelable
