package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Bot settings as the chat window uses them. Parcelable because the launcher hands it to the chat
 * screen in an Intent and gets it back as a result, so everything it holds is Parcelable too.
 * iBotFeedbackRequest is shared, not copied: its counters count down on this object.
 */
@Parcelize
class IBotChatWindowConfig(
    val toolbarTitle: String?,
    val logo: Bitmap?,
    val userBubbleColor: String?,
    val userTextColor: String?,
    val headerTextColor: String?,
    val defaultILanguage: ILanguage,
    val languageData: List<ILanguage>?,
    val topJrItems: List<ITopJr>?,
    val quickMenuItems: List<IQuickMenuItem>?,
    val quickMenuPosition: IQuickMenuPosition,
    val botBgColor: String?,
    val botBubbleColor: String?,
    val botButtonColor: String?,
    val botTextColor: String?,
    val botThemeColor: String?,
    val proceedButton: String?,
    val privacyPolicyLink: String?,
    val userInputPlaceholder: String?,
    val botId: String,
    val intId: String?,
    val intName: String?,
    val greetingMessage: IGreetingMessage?,
    val greetingMessageWithHeader: IGreetingMessageWithHeader?,
    val carousalGreetingMessage: ICarousalGreetingMessage?,
    val optionsStyle: IOptionsStyle,
    val topJourneyHeader: String?,
    val enableGreetingJourney: Boolean,
    val greetingJourney: String?,
    val autocompleteStatus: Boolean,
    val showWelcomeMessage: Boolean,
    val botImageShape: BotImageShape,
    val botImageSize: BotImageSize,
    val enableMic: Boolean,
    val enableSpeech: Boolean,
    val iBotFeedbackRequest: IBotFeedbackRequest?
) : Parcelable {

    /**
     * TRIPPED is the tipped (teardrop) avatar; anything else is drawn rounded.
     */
    enum class BotImageShape {
        /**
         * Parcelize writes enum constants by name, so renaming ROUNDED or TRIPPED breaks reading
         * an Intent written with the old name; reordering them does not.
         */
        ROUNDED, TRIPPED
    }

    /**
     * Only STANDARD gets the large avatar dimensions.
     */
    enum class BotImageSize {
        /**
         * A new size here would get the same dimensions as SMALL, since every value but STANDARD
         * is drawn small.
         */
        SMALL, STANDARD
    }
}
