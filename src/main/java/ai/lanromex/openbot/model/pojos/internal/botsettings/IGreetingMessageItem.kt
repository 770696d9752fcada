package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * One greeting line; date may be null because settings carry no time.
 */
@Parcelize
data class IGreetingMessageItem(
    val message: String,
    val date: Date?
) : Parcelable
