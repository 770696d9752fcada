package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Greeting shown as a header, messages and an image carousel; color is the text colour of the
 * carousel item.
 */
@Parcelize
data class ICarousalGreetingMessage(
    val headerMessage: String?,
    val messages: List<IGreetingMessageItem>,
    val greetingCarousalImages: List<IGreetingCarousalImage>?,
    val color: String?
) : Parcelable
