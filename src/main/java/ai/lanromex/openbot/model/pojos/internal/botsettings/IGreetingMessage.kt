package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Plain greeting without a header; each message becomes its own bubble.
 */
@Parcelize
data class IGreetingMessage(
    val messages: List<IGreetingMessageItem>
) : Parcelable
