package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

/**
 * The bot's look and behaviour as configured on the server. Gson fills it by reflection, so every
 * field may be null. greetingHeader and listHeader are Any? because only a string value is used
 * and other shapes must not fail the parse; botLogo is base64, optionally with a data-URI prefix.
 */
data class BotSetting(
    val botLogo: String?,
    val botName: String?,
    val userChatBoxColor: String?,
    val userTextColor: String?,
    val headerText: String?,
    val defaultLanguage: Language?,
    val languageData: List<Language?>?,
    val quickMenuList: List<QuickMenu?>?,
    val quickMenuPosition: String?,
    val botBgColor: String?,
    val botChatBoxColor: String?,
    val botButtonColor: String?,
    val botTextColor: String?,
    val botThemeColor: String?,
    val button: String?,
    val link: String?,
    val userInputBox: String?,
    val intId: String?,
    val intName: String?,
    val uiStyle: String?,
    val greetingHeader: Any?,
    val greetingMessage: List<String?>?,
    val greetCarouselImages: List<GreetCarouselImage?>?,
    val topJourneyStyle: String?,
    val listHeader: Any?,
    val enableGreetingJourney: Boolean?,
    val greetingJourney: String?,
    val autocompleteStatus: Boolean?,
    val welcomeMsgMobile: String?,
    val iconShape: String?,
    val botIconInMobile: String?,
    val enableMic: Boolean?,
    val enableSpeech: Boolean?,
    val feedbackCSATSetting: FeedbackCSATSetting?
)
