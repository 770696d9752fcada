package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One quick menu entry. Parcelable because the menu sheets get the entries as fragment arguments;
 * journeyImageUrl is the full URL built from journeyImageName.
 */
@Parcelize
data class IQuickMenuItem(
    val journey: String?,
    val responseId: String?,
    val topic: String?,
    val journeyPositon: String?,
    val journeyImageName: String?,
    val journeyImageUrl: String?
) : Parcelable
