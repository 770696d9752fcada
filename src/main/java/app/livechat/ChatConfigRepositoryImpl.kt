/*
 * Fetches a bot's settings from the backend and maps them into the chat window config used by the
 * UI, or returns null when the fetch or its checks fail. fetchChatWindowConfig switches to the
 * injected dispatcher and runs a fresh FetchBotConfig. Its invoke calls BotSettingsApi through the
 * ApiClient singleton, validates the response, decodes the base64 logo, and turns string settings
 * into enums and greeting objects. For greeting parsing, FetchBotConfig calls back into the
 * repository, which relies on the companion's toGreetingItems.
 */
package app.livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.botsettings.GetBotSettingsRequest
import ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings.BotSetting
import ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings.FeedbackCSATSetting
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.botsettings.ICarousalGreetingMessage
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingCarousalImage
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessage
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessageItem
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessageWithHeader
import ai.lanromex.openbot.model.pojos.internal.botsettings.ILanguage
import ai.lanromex.openbot.model.pojos.internal.botsettings.IOptionsStyle
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuItem
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuPosition
import ai.lanromex.openbot.model.pojos.internal.botsettings.ITopJr
import android.graphics.BitmapFactory
import android.util.Base64
import app.api.BotSettingsApi
import app.chat.service.BotConfigApi
import app.core.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Retrofit-backed implementation of [BotConfigApi]. */
class ChatConfigRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
) : BotConfigApi {

    override suspend fun fetchChatWindowConfig(
        botId: String,
        languageCode: String?,
    ): IBotChatWindowConfig? =
        withContext(dispatcher) { fetchBotConfig(botId, languageCode) }

    /**
     * Builds a fresh FetchBotConfig for each call and passes this repository so the mapping can
     * reach parseGreetingMessages.
     */
    private suspend fun fetchBotConfig(botId: String, languageCode: String?): IBotChatWindowConfig? =
        FetchBotConfig(botId, languageCode, this)()

    /**
     * toGreetingItems drops null entries and wraps each remaining greeting with a null second
     * argument; for example, a list of three with one null yields two items, and a missing list
     * yields none.
     */
    companion object {
        /**
         * Converts the greeting_message list from the raw API response into the
         * internal [IGreetingMessageItem] list used by the chat window.
         * Returns an empty list if the field is absent.
         */
        fun toGreetingItems(item: BotSetting): List<IGreetingMessageItem> =
            item.greetingMessage
                ?.filterNotNull()
                ?.map { IGreetingMessageItem(it, null) }
                ?: emptyList()
    }


    /**
     * Carries one request's bot id and language code; invoke makes the call, checks the response
     * and maps it, returning null instead of throwing.
     */
    class FetchBotConfig(
        private val botId: String,
        private val languageCode: String?,
        private val repository: ChatConfigRepositoryImpl
    ) {
        /**
         * resolveHost runs once, when this object is built, so the image URLs below follow the
         * same openbot.host override that the ApiClient interceptor applies to API calls.
         */
        private val imageBaseUrl = ApiClient.resolveHost("https://botbuilder.example:8080/dmp_backend/")


        /**
         * Gives the numeric CSAT detail only when csatOn equals type; otherwise, or when
         * csatDetails is not a Double, the result is 0. For example, csatOn "idle_time" with
         * csatDetails 45.0 gives 45 for "idle_time" and 0 for "after_message", and a value of 45.9
         * truncates to 45.
         */
        private fun parseCsatTimer(csat: FeedbackCSATSetting, type: String): Int {
            return if (csat.csatOn == type) {
                (csat.csatDetails as? Double)?.toInt() ?: 0
            } else 0
        }

        suspend operator fun invoke(): IBotChatWindowConfig? {
            return try {
                // Id carries the bot id and token carries the language code, which may be null.
                val response = ApiClient.getInstance().retrofit
                    .create(BotSettingsApi::class.java)
                    .getBotSettings(GetBotSettingsRequest(Id = botId, token = languageCode))

                if (!response.isSuccessful) return null

                // isSuccessful accepts any 2xx code, so this narrows the check to exactly 200; a
                // 204, for example, returns null.
                if (response.code() != 200) return null

                val body = response.body() ?: return null
                // success must be exactly true; a null flag aborts just as false does.
                if (body.success != true) return null

                val data = body.data ?: return null
                // s may be null; every field below reads it with ?. and falls back to null, false
                // or a default choice, so a response without botSetting still produces a config.
                val s = data.botSetting

                // Only the part of the logo after the first comma is kept; with no comma, indexOf
                // gives -1, so the +1 starts at 0 and the whole string is decoded. A null logo or
                // invalid base64 throws inside this try and leaves logo null.
                val iconBitmap = try {
                    // Drop the data-URI prefix up to the first comma before decoding
                    val cleanBase64 = s?.botLogo?.substring(s.botLogo!!.indexOf(",") + 1)
                    val bytes = Base64.decode(cleanBase64, Base64.DEFAULT)
                    // decodeByteArray returns null rather than throwing when the bytes are not an
                    // image, which also leaves logo null.
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                } catch (e: Exception) { null }

                // String settings map to enums with fallbacks. For quickMenuPosition, "List" and
                // "Bottom" pick LIST and BOTTOM, and anything else, null included, picks RIGHT;
                // for topJourneyStyle, "List" picks LIST and everything else picks BUTTON. A
                // uiStyle of "Old", "New" or "Carousel" fills exactly one of the three greeting
                // fields, and any other value leaves all three null. Image URLs are imageBaseUrl
                // plus the file name, or imageBaseUrl alone when the name is null.
                IBotChatWindowConfig(
                    toolbarTitle = s?.botName, logo = iconBitmap,
                    userBubbleColor = s?.userChatBoxColor, userTextColor = s?.userTextColor,
                    headerTextColor = s?.headerText,
                    defaultILanguage = ILanguage(s?.defaultLanguage?.languageCode, s?.defaultLanguage?.languageName),
                    languageData = s?.languageData?.filterNotNull()?.map { ILanguage(it.languageCode, it.languageName) },
                    topJrItems = data.topJr?.filterNotNull()?.map { ITopJr(it.intId, it.newTag, it.newTopic, it.responseId, it.topic, it.topicNo) },
                    quickMenuItems = s?.quickMenuList?.filterNotNull()?.map { IQuickMenuItem(it.journey, it.responseId, it.topic, it.journeyPositon, it.journeyImageName, "$imageBaseUrl${it.journeyImageName ?: ""}") },
                    quickMenuPosition = when (s?.quickMenuPosition) {
                        "List" -> IQuickMenuPosition.LIST
                        "Bottom" -> IQuickMenuPosition.BOTTOM
                        else -> IQuickMenuPosition.RIGHT
                    },
                    botBgColor = s?.botBgColor, botBubbleColor = s?.botChatBoxColor,
                    botButtonColor = s?.botButtonColor, botTextColor = s?.botTextColor,
                    botThemeColor = s?.botThemeColor, proceedButton = s?.button,
                    privacyPolicyLink = s?.link, userInputPlaceholder = s?.userInputBox, botId = this.botId,
                    intId = s?.intId, intName = s?.intName,
                    greetingMessage = if (s?.uiStyle == "Old") IGreetingMessage(repository.parseGreetingMessages(s)) else null,
                    greetingMessageWithHeader = if (s?.uiStyle == "New") IGreetingMessageWithHeader(s?.greetingHeader as? String, repository.parseGreetingMessages(s)) else null,
                    carousalGreetingMessage = if (s?.uiStyle == "Carousel") ICarousalGreetingMessage(s?.greetingHeader as? String, repository.parseGreetingMessages(s), s?.greetCarouselImages?.filterNotNull()?.map { IGreetingCarousalImage(it.enableButton ?: false, it.buttonType, it.buttonData, "$imageBaseUrl${it.imageName ?: ""}") }, s?.headerText) else null,
                    optionsStyle = when (s?.topJourneyStyle) {
                        "List" -> IOptionsStyle.LIST
                        "Button" -> IOptionsStyle.BUTTON
                        else -> IOptionsStyle.BUTTON
                    },
                    topJourneyHeader = s?.listHeader as? String,
                    enableGreetingJourney = s?.enableGreetingJourney ?: false,
                    greetingJourney = s?.greetingJourney,
                    autocompleteStatus = s?.autocompleteStatus ?: false,
                    showWelcomeMessage = "show" == s?.welcomeMsgMobile,
                    botImageShape = if ("Tipped" == s?.iconShape) IBotChatWindowConfig.BotImageShape.TRIPPED else IBotChatWindowConfig.BotImageShape.ROUNDED,
                    botImageSize = if ("small" == s?.botIconInMobile) IBotChatWindowConfig.BotImageSize.SMALL else IBotChatWindowConfig.BotImageSize.STANDARD,
                    enableMic = s?.enableMic == true,
                    enableSpeech = s?.enableSpeech == true,
                    iBotFeedbackRequest = s?.feedbackCSATSetting?.let { csat ->
                        if (csat.showSurvey == true) {
                            // Only the trigger named by csatOn is read, so at most one of the two
                            // timers can be non-zero.
                            val idleTimer = if ("idle_time" == csat.csatOn) parseCsatTimer(csat, "idle_time") else 0
                            val afterMsgCount = if ("after_message" == csat.csatOn) parseCsatTimer(csat, "after_message") else 0
                            // A survey whose trigger is 0, missing, not a Double, or of another
                            // csatOn kind produces no feedback request, even when showSurvey is
                            // true.
                            if (idleTimer > 0 || afterMsgCount > 0) {
                                // Apart from the questions and the two triggers, every positional
                                // argument here is a fixed value.
                                IBotFeedbackRequest(
                                    csat.csatQuestions,
                                    0,
                                    false,
                                    null,
                                    null,
                                    idleTimer,
                                    afterMsgCount,
                                    30,
                                    null
                                )
                            } else null
                        } else null
                    }
                )
            } catch (e: Exception) {
                // Network, conversion and mapping exceptions all end here with the same null that
                // a rejected response gives.
                null
            }
        }
    }

    /**
     * The greeting messages of the settings, for whichever greeting object uiStyle picks.
     */
    fun parseGreetingMessages(s: BotSetting?): List<IGreetingMessageItem> = s?.let { toGreetingItems(it) } ?: emptyList()
}
