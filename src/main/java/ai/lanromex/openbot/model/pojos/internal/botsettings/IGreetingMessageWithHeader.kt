package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Greeting shown as a card with a title above its messages.
 */
@Parcelize
data class IGreetingMessageWithHeader(
    val headerMessage: String?,
    val messages: List<IGreetingMessageItem>
) : Parcelable
