/*
 * Turns parsed chat API payloads, both stored history entries and live bot responses, into the UI
 * item objects the chat screen shows. The entry points chatDataToItems (history) and toChatItems
 * (live) branch on responseType and on the runtime shape of the response (String, List or Gson
 * LinkedTreeMap). They then hand off to private builders that share converters for dialogues,
 * forms, media, files, URLs, carousels, FAQs and tabular data. Nested payloads are re-serialised
 * with Gson and parsed into typed DTOs before conversion, and builders append to a list owned by
 * the caller, with empty results usually turned into null. Separate public helpers build live-chat
 * status, form, feedback and agent-data objects, and the class keeps no fields, so calls do not
 * depend on each other.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.external.apiresponses.botfeedback.JourneyResponse;
import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.ChatResponse;
import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.LiveChatResponse;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.AdvancedUrlRespond;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.CarousalImagesData;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.ChatData;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.ConflictResponse;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.ConversationalFormQuestion;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.CustomFormRespond;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.Dialogue;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.DialogueLiveChatResponse;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.FaqResponse;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.FileResponse;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.FormRespond;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.Response;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.TabularDopDownItem;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.TabularInfoResponse;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.TransVal;
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.VideoResponse;
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.AgentConnectResponse;
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.AgentDetails;
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.MediaResponse;
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.UserFeedbackMessage;
import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.UserFeedbackResponse;
import ai.lanromex.openbot.model.pojos.internal.botfeedback.IFeedbackJourney;
import ai.lanromex.openbot.model.pojos.internal.botsettings.IOptionsStyle;
import ai.lanromex.openbot.model.pojos.internal.chat.IAdvancedUrlItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IChatConflictChildItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IChatConflictItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IChatCustomFormItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemOption;
import ai.lanromex.openbot.model.pojos.internal.chat.IDialogueCarousalItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IFileItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IImageItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IImageWithTextItem;
import ai.lanromex.openbot.model.pojos.internal.chat.ILiveChatStatusItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem;
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularDropDownItem;
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoChildItem;
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem;
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoResponseParams;
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IUrlsItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IVideoItem;
import ai.lanromex.openbot.model.pojos.internal.chat.IYouTubeVideoItem;
import ai.lanromex.openbot.model.pojos.internal.common.IOpenUrlData;
import ai.lanromex.openbot.model.pojos.internal.common.ISendJourney;
import ai.lanromex.openbot.model.pojos.internal.common.ISendQuickJourneyData;
import ai.lanromex.openbot.model.pojos.internal.common.IViewImageData;
import ai.lanromex.openbot.model.pojos.internal.history.ICarousalButtonData;
import ai.lanromex.openbot.model.pojos.internal.history.ICarousalButtonVariable;
import ai.lanromex.openbot.model.pojos.internal.history.ICarousalData;
import ai.lanromex.openbot.model.pojos.internal.history.ICarousalDataContainer;
import ai.lanromex.openbot.model.pojos.internal.history.IField;
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem;
import ai.lanromex.openbot.model.pojos.internal.history.IFormCheckboxesItem;
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem;
import ai.lanromex.openbot.model.pojos.internal.history.IFormDropDownItem;
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem;
import ai.lanromex.openbot.model.pojos.internal.history.IFormItemCheckableOption;
import ai.lanromex.openbot.model.pojos.internal.history.IFormItemsContainer;
import ai.lanromex.openbot.model.pojos.internal.history.IFormRadioButtonsItem;
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem;
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem;
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData;
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer;
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackAdditionalQuestion;
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import app.core.ApiClient;

import app.text.Validators.nullIfBlank;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.math.min;

/** Read on each use, so the host setting applies whenever it is set. */
private val IMAGE_BASE_URL: String get() = ApiClient.resolveHost("https://botbuilder.example:8080/dmp_backend/")

/**
 * Translates raw API DTOs (chat history + live-chat messages) into the
 * UI-facing `IChatItem` hierarchy. Stateless: all inputs are passed explicitly.
 */
class ChatItemFactory {

    // region History → items (single conversation entry)

    /** Convert one [ChatData] history entry into a flat list of UI items. Null for unhandled types. */
    fun chatDataToItems(chatDataItem: ChatData, sessionId: String?): List<IChatItem>? {
        // History timestamps use microsecond precision, for example "2024-01-31T10:15:30.123456".
        // SimpleDateFormat reads a fraction as milliseconds, so only its first three digits are
        // parsed. A blank, missing or unparsable time becomes null and the entry is still shown
        // without a time.
        val chatDateTime: Date? = try {
            // A null resTime skips parsing entirely and leaves the date null, the same result as a
            // blank or unparsable value.
            chatDataItem.resTime?.let { resTime ->
                if (resTime.isNotBlank())
                    // A new formatter is made on each call, so no parser instance is shared
                    // between threads. The pattern carries no zone, so the text is read in the
                    // device's default time zone.
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).parse(resTime.take(23))
                else null
            }
        } catch (e: Exception) { null }

        // The first branch whose condition holds decides the result. Because the runtime type of
        // response is part of each condition, a Process_Tree, conflicts, FAQ or tabular_info entry
        // with an unexpected shape falls through to else and yields null.
        return when {
            // isHistory = true marks every produced item as a history item, and the voice flag is
            // fixed to false for history entries.
            chatDataItem.responseType == "Process_Tree" && chatDataItem.response is LinkedTreeMap<*, *> -> {
                processTreeToItems(
                    responseMap = chatDataItem.response,
                    resTime = chatDateTime,
                    resBy = chatDataItem.resBy,
                    sessionId = sessionId,
                    isHistory = true,
                    isVoiceQuery = false
                )
            }

            // This branch returns the built list without ifEmpty, so a text entry that yields
            // nothing gives an empty list rather than null.
            chatDataItem.responseType == "text" -> {
                buildList {
                    // Bot text is read from response and user text from userInput. Any other resBy
                    // value adds nothing.
                    when (chatDataItem.resBy) {
                        "bot" -> when (val resp = chatDataItem.response) {
                            is String -> {
                                // A single blank bot string produces no bubble.
                                if (resp.isNotBlank()) {
                                    add(
                                        IMessageItem(
                                            message = resp,
                                            isHtml = true,
                                            date = chatDateTime,
                                            isLoading = false,
                                            isBotItem = true,
                                            isHistoryItem = true
                                        )
                                    )
                                }
                            }

                            is List<*> -> {
                                // Each non-blank String element becomes its own bubble and other
                                // elements are ignored. For example ["Hi", "", 5, "Bye"] gives two
                                // message items, "Hi" and "Bye", both stamped with the same parsed
                                // time.
                                resp.forEach {
                                    if (it is String && it.isNotBlank()) {
                                        add(
                                            IMessageItem(
                                                message = it,
                                                isHtml = true,
                                                date = chatDateTime,
                                                isLoading = false,
                                                isBotItem = true,
                                                isHistoryItem = true
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        "user" -> {
                            // Only a String userInput is used, and only when nullIfBlank hands
                            // back a non-null value.
                            val message = (chatDataItem.userInput as? String)
                                ?.let { nullIfBlank(it) }
                            if (message != null) {
                                add(
                                    IMessageItem(
                                        message = message,
                                        isHtml = true,
                                        date = chatDateTime,
                                        isLoading = false,
                                        isBotItem = false,
                                        isHistoryItem = true
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // conflictToItems returns an ArrayList that may be empty, and this branch passes it on
            // as is without turning it into null.
            chatDataItem.responseType == "conflicts" && chatDataItem.response is LinkedTreeMap<*, *> -> {
                conflictToItems(chatDataItem.response, chatDateTime, isHistory = true)
            }

            // The FAQ response is a list of lists of rows; faqToItems flattens them and yields
            // null when nothing is produced.
            chatDataItem.responseType == "FAQ" && chatDataItem.response is List<*> -> {
                faqToItems(chatDataItem.response, chatDateTime, isHistory = true, isVoiceQuery = false)
            }

            // Only a map-shaped tabular_info response is converted; the map is also used later for
            // dropdown lookups by English heading.
            chatDataItem.responseType == "tabular_info" && chatDataItem.response is LinkedTreeMap<*, *> -> {
                tabularInfoToItems(
                    responseMap = chatDataItem.response,
                    resTime = chatDateTime,
                    isHistory = true,
                    isVoiceQuery = false
                )
            }

            // Passing null as responseType makes liveChatStatusItem choose IDLE for both the
            // connected and the disconnected tag, so the two differ here only by their message
            // text.
            chatDataItem.responseType == "live_connected" || chatDataItem.responseType == "live_disconnect" -> {
                // A non-String response gives no status item, and the empty list then becomes
                // null.
                buildList {
                    liveChatStatusItem(
                        response = chatDataItem.response,
                        responseType = null
                    )?.let { add(it) }
                }.ifEmpty { null }
            }

            // Media entries hold one attachment; a missing url or an unparsable payload gives no
            // item and so a null result.
            chatDataItem.responseType == "media" -> {
                buildList {
                    val isUser = "user" == chatDataItem.resBy
                    // For a user entry the media payload sits in userInput; for a bot entry it
                    // sits in response.
                    val response = if (isUser) chatDataItem.userInput else chatDataItem.response
                    // isHistory = true is forwarded; mediaToItem uses it only for the file case.
                    mediaToItem(
                        rawResponse = response,
                        isUser = isUser,
                        resTime = chatDateTime,
                        isHistory = true
                    )?.let { add(it) }
                }.ifEmpty { null }
            }

            // CSAT feedback messages come back from history as a list of {responseType, response,
            // csatResponse} entries. Only the text/media entries tagged csat_text/csat_media are shown.
            chatDataItem.responseType == "csat_response" && chatDataItem.response is List<*> -> {
                // An ArrayList is built rather than using buildList because addMediaItems takes an
                // ArrayList target.
                arrayListOf<IChatItem>().apply {
                    val responseList = chatDataItem.response
                    // Entries are handled in list order, so text and media appear in the order the
                    // server stored them.
                    responseList.forEach { rawItem ->
                        val respondXItem = Gson().fromJson(Gson().toJson(rawItem), UserFeedbackMessage::class.java)
                        if (respondXItem.responseType == "media" && respondXItem.csatResponse == "csat_media") {
                            // Media items get the current time, not the history timestamp, and
                            // their date is hidden.
                            addMediaItems(respondXItem.response, this)
                        } else if (respondXItem.responseType == "text" && respondXItem.csatResponse == "csat_text") {
                            // A non-String text payload skips only this entry; return@forEach
                            // moves on to the next one.
                            val messageText = respondXItem.response as? String ?: return@forEach
                            // The item uses the current time with hideTime set, so the history
                            // time is not shown for CSAT text.
                            add(
                                IMessageItem(
                                    message = messageText,
                                    isHtml = true,
                                    hideTime = true,
                                    date = Date(),
                                    isBotItem = true
                                )
                            )
                        }
                    }
                }.ifEmpty { null }
            }

            else -> null
        }
    }

    // endregion

    // region Live chat responses → items

    /**
     * Convert a structured API response into one or more UI items.
     * Returns null when the response type isn't handled or yields nothing.
     */
    fun toChatItems(response: ChatResponse?, responses: String?, sessionId: String?, languageCode: String): List<IChatItem>? {
        // One timestamp is shared by every item built from this response, so a multi-bubble reply
        // shows a single consistent time.
        val currentDate = Date()
        // A null response matches no condition and returns null. Once a condition holds, response
        // is known to be non-null inside that branch.
        return when {
            response?.responseType == "text" -> {
                buildList {
                    // Any exception, such as malformed JSON in responses, is swallowed. Items
                    // added before it are kept, and an empty result becomes null.
                    try {
                        when (val res = response.response) {
                            is String -> {
                                // Starts with the untranslated text; a translation found in
                                // responses replaces it.
                                var messageText: String? = res
                                // The lookup key is built from the language code, for example "es"
                                // gives "response_in_es".
                                val responseKey = "response_in_$languageCode"
                                val type = object : TypeToken<Map<String?, Any?>?>() {}.type
                                // Gson returns null for a null JSON string, so a missing responses
                                // argument simply leaves the untranslated text in place.
                                val responseMap =
                                    Gson().fromJson<Map<String, Any>>(responses, type)
                                // Only a String value under the key overrides the text. For
                                // example {"response_in_es": "Hola"} with languageCode "es" shows
                                // "Hola", while a number under that key is ignored.
                                if (responseMap?.containsKey(responseKey) == true
                                    && responseMap[responseKey] is String
                                ) {
                                    messageText = responseMap[responseKey] as String
                                }
                                messageText?.let {
                                    // After translation the text must still pass nullIfBlank;
                                    // otherwise no bubble is added.
                                    val validMessageText = nullIfBlank(it)
                                    if (validMessageText != null) {
                                        // The voice flag comes from the response's queryType and
                                        // marks the bubble for voice rendering.
                                        val isVoiceQuery = "voice" == response.queryType
                                        this.add(
                                            IMessageItem(
                                                message = validMessageText,
                                                isHtml = true,
                                                isVoiceMessage = isVoiceQuery,
                                                date = currentDate,
                                                isBotItem = true,
                                                isHistoryItem = false
                                            )
                                        )
                                    }
                                }
                            }

                            is List<*> -> {
                                // List responses are not looked up in responses for a translation;
                                // each non-blank String becomes its own bubble.
                                res.forEach { messageText ->
                                    if (messageText is String) {
                                        if (messageText.isNotBlank()) {
                                            val isVoiceQuery = "voice" == response.queryType
                                            this.add(
                                                IMessageItem(
                                                    message = messageText,
                                                    isHtml = true,
                                                    isVoiceMessage = isVoiceQuery,
                                                    date = currentDate,
                                                    isBotItem = true,
                                                    isHistoryItem = false
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ignore: Exception) {
                    }
                }.ifEmpty { null }
            }

            // Live Process_Tree output is always attributed to the bot, so its button options are
            // bot items.
            response?.responseType == "Process_Tree" && response.response is LinkedTreeMap<*, *> -> {
                processTreeToItems(
                    responseMap = response.response,
                    resTime = currentDate,
                    resBy = "bot",
                    sessionId = sessionId,
                    isHistory = false,
                    isVoiceQuery = "voice" == response.queryType
                )
            }

            // Live conflicts are converted with the shared timestamp; an empty conflict list is
            // returned as is.
            response?.responseType == "conflicts" && response.response is LinkedTreeMap<*, *> -> {
                conflictToItems(response.response, currentDate, isHistory = false)
            }

            // The voice flag is forwarded so FAQ text bubbles can be rendered as voice replies.
            response?.responseType == "FAQ" && response.response is List<*> -> {
                faqToItems(response.response, currentDate, isHistory = false, isVoiceQuery = "voice" == response.queryType)
            }

            // Live tabular data uses the same builder as history, with isHistory false.
            response?.responseType == "tabular_info" && response.response is LinkedTreeMap<*, *> -> {
                tabularInfoToItems(
                    responseMap = response.response,
                    resTime = currentDate,
                    isHistory = false,
                    isVoiceQuery = "voice" == response.queryType
                )
            }

            // Live images carry a relative name that is appended to the image base URL.
            response?.responseType == "image" -> {
                buildList {
                    // buildList is inline, so this return null leaves toChatItems itself when the
                    // response is not a String.
                    val imageName = response.response as? String ?: return null
                    this.add(
                        IImageItem(
                            imageUrl = IMAGE_BASE_URL + imageName,
                            date = Date()
                        )
                    )
                }
            }

            // Video response: {name, title, description, fileSize, videoType, filePath},
            // either a file-based video or a URL (YouTube) video.
            response?.responseType == "video" -> {
                // A non-map response, or a video the converter rejects, gives null instead of a
                // list.
                val videoResponseItem = (response.response as? LinkedTreeMap<*, *>)
                    ?.let { JsonParser.fromJson(Gson().toJson(it), VideoResponse::class.java) }
                videoResponseItem?.let {
                    videoResponseToItem(
                        videoResponse = it,
                        imageBaseUrl = IMAGE_BASE_URL,
                        messageDateTime = Date(),
                        isHistory = false
                    )
                }?.let { listOf(it) }
            }

            // Journey response: {journey, journeyName}, shown as a single button that carries
            // the journey as feedback data.
            response?.responseType == "journey" -> {
                // The journey payload is parsed from its map; a response of any other shape leaves
                // journeyResponse null.
                val journeyResponse = (response.response as? LinkedTreeMap<*, *>)
                    ?.let { JsonParser.fromJson(Gson().toJson(it), JourneyResponse::class.java) }
                // Both the journey id and its name must pass nullIfBlank before a button is shown.
                val journeyId = journeyResponse?.let { nullIfBlank(it.journey) }
                val journeyName = journeyResponse?.let { nullIfBlank(it.journeyName) }
                // journeyResponse is also checked directly, although non-null id and name already
                // imply it.
                if (journeyResponse != null && journeyId != null && journeyName != null) {
                    buildList {
                        val itemsList = arrayListOf(
                            IChatItemOption(
                                name = journeyName,
                                isNew = false,
                                optionObject = IFeedbackJourney(journeyId, journeyName)
                            )
                        )
                        // The single option is shown in button style with no header, and its
                        // option object keeps the journey id and name together.
                        val optionsItem = IMultipleOptionsItem(
                            options = itemsList,
                            optionsStyle = IOptionsStyle.BUTTON,
                            optionsHeader = null,
                            isBotItem = true
                        )
                        // The list always holds exactly one item in this branch.
                        add(optionsItem)
                    }
                } else {
                    null
                }
            }

            else -> null
        }
    }

    /**
     * Collects the journey names referenced by a response: Journey dialogues of a Process_Tree
     * response and FAQ rows answered with a Journey. Empty for any other response type.
     */
    fun extractJourneyTexts(response: ChatResponse?): List<String> = buildList {
        // Response types other than the two handled ones leave the list empty.
        when {
            response?.responseType == "Process_Tree" && response.response is LinkedTreeMap<*, *> -> {
                // The map is re-serialised and parsed into a Response so its nested dialogues
                // become typed objects.
                val parsed = JsonParser.fromJson(Gson().toJson(response.response), Response::class.java)
                // Dialogues arrive as a list of lists; they are flattened, and only Journey
                // dialogues whose responds is a String are kept, in order.
                parsed.dialogues
                    ?.flatMap { list -> list.toList() }
                    ?.filter { it.respondType == "Journey" }
                    ?.mapNotNull { it.responds as? String }
                    ?.let { addAll(it) }
            }
            // parseFaqResponses yields null when nothing parses, which the safe call turns into no
            // additions.
            response?.responseType == "FAQ" && response.response is List<*> -> {
                // Only FAQ rows answered with a Journey whose message is a String contribute
                // names.
                parseFaqResponses(response.response)
                    ?.filter { it.respondWith == "Journey" }
                    ?.mapNotNull { it.responseMsg as? String }
                    ?.let { addAll(it) }
            }
            else -> Unit
        }
    }

    // endregion

    // region Live chat messages → items

    /**
     * Builds the live-chat feedback item: an additional text question while the CSAT is not
     * finished, or a disconnected live-chat container holding the CSAT text and media once it is.
     * Returns null when neither applies or no text question is present.
     */
    fun buildFeedbackContainer(
        liveChatData: ILiveChatData,
        additionalFeedbackDetails: UserFeedbackResponse
    ): Any? {
        // Each branch requires endCsat to be exactly true or false; a null endCsat, or a type
        // other than the two checked, falls to else.
        when {
            // While the survey is still running and the server asks an extra question, the
            // question item is returned instead of a container.
            additionalFeedbackDetails.endCsat == false && additionalFeedbackDetails.type == "additional_question" -> {
                // The first message tagged additional_question with text type is used; if none
                // exists the whole call returns null.
                val question = additionalFeedbackDetails.message?.find { it.additionalQuestion == "additional_question" && it.responseType == "text" } ?: return null
                // A non-String question payload gives a null question text, but the item is still
                // built with all messages attached.
                return ILiveChatFeedbackAdditionalQuestion(
                    additionalQuestion = question.response as? String, // Checking response type
                    isPositive = additionalFeedbackDetails.isPositive,
                    isFromHistory = null,
                    messages = additionalFeedbackDetails.message,
                    type = additionalFeedbackDetails.type
                )
            }

            // When the survey has ended, the closing text and media are wrapped in a disconnected
            // live-chat container.
            additionalFeedbackDetails.endCsat == true && additionalFeedbackDetails.type == "csat_response" -> {
                return ILiveChatDataContainer(
                    items = arrayListOf<IChatItem>().apply {
                        // Messages keep their order, and entries that are neither csat_text nor
                        // csat_media are skipped.
                        additionalFeedbackDetails.message?.forEach { respondXItem ->
                            if (respondXItem.responseType == "text" && respondXItem.csatResponse == "csat_text") {
                                // A non-String text payload skips only this message.
                                val messageText = respondXItem.response as? String ?: return@forEach
                                this.add(
                                    IMessageItem(
                                        message = messageText,
                                        isHtml = true,
                                        hideTime = true,
                                        date = Date(),
                                        isBotItem = true
                                    )
                                )
                            }
                            else if (respondXItem.responseType == "media" && respondXItem.csatResponse == "csat_media") {
                                // Media messages go through the same helper as history CSAT media,
                                // so they get the current time with a hidden date.
                                addMediaItems(respondXItem.response, this)
                            }
                        }
                    },
                    data = liveChatData,
                    status = ILiveChatDataContainer.ILiveChatStatus.DISCONNECTED
                )
            }

            else -> {
                return null
            }
        }
    }

    /**
     * Finds a Send-to-Live dialogue in the response whose live-chat message and both button
     * labels are present and returns its live-chat response. Null otherwise or on parse failure.
     */
    fun getLiveChatResponse(response: ChatResponse?): LiveChatResponse? {
        // A null response gives null at once.
        if (response == null) return null

        try {
            // A response with no payload also gives null.
            val responseMap = response.response ?: return null

            // The payload is re-serialised and parsed into a Response so nested dialogues become
            // typed.
            val responseJson = Gson().toJson(responseMap)
            val parsed = Gson().fromJson(responseJson, Response::class.java)

            // Dialogue lists are flattened in order; with no dialogues the result is null.
            val dialogues = parsed.dialogues?.flatMap { it.toList() } ?: return null

            // The first Send to Live dialogue that meets every condition is returned, and later
            // ones are never looked at.
            dialogues.filter { it.respondType == "Send to Live" }.forEach { dialogue ->
                val innerJson = Gson().toJson(dialogue.responds)
                // Each dialogue's responds is parsed again into the live-chat wrapper; a shape
                // that fails to parse lands in the catch below.
                val botResponse = Gson().fromJson(innerJson, DialogueLiveChatResponse::class.java)

                val lcr = botResponse.livechatResponse

                val msg = lcr?.livechatMsg
                val btnTrue = lcr?.buttonTrue
                val btnFalse = lcr?.buttonFalse

                // The message and both button labels must be non-blank; a dialogue lacking any of
                // them is skipped and the search goes on.
                if (lcr != null && !msg.isNullOrBlank() && btnTrue != null && btnTrue.isNotBlank() && btnFalse != null && btnFalse.isNotBlank()) {
                    return lcr
                }
            }
            // No qualifying dialogue was found.
            return null
        } catch (_: Exception) {
            // Any parse error anywhere in the search gives null rather than a partial result.
            return null
        }
    }

    // endregion

    // region Shared converters (used by both flows)

    fun toTabularValueItem(tabularValue: Any?, resTime: Date?, responseId: String): ITabularValueItem? {
        // Only a Gson map is accepted; any other value gives null.
        if (tabularValue !is LinkedTreeMap<*, *>) return null
        val tabularInfoResponse = JsonParser.fromJson(
            Gson().toJson(tabularValue),
            TabularInfoResponse::class.java
        )
        // The caller's responseId replaces whatever the payload held before the value item is
        // built, so the item carries the caller's id.
        tabularInfoResponse.responseId = responseId

        // The value item is built from the first row only, so a multi-row value list shows just
        // that row.
        return buildTabularValueItem(
            tabularInfoResponse = tabularInfoResponse,
            resTime = resTime
        )
    }

    /**
     * Render the bot's LiveChat form as a FORM-style messages item. Reads
     * [ILiveChatForm.displayField] (a list of labels): "default_form" yields one text field per
     * label, "id" / "phone_number" / "email_id" a single field for the first label.
     * Returns null on failure.
     */
    fun liveChatFormToItems(liveChatForm: ILiveChatForm): IChatItem? {
        // Any exception during building gives null instead of a partial form.
        try {
            // displayField is typed loosely; only a List is read.
            val formRespond = liveChatForm.displayField

            val itemList = buildList {
                // A missing, non-list or empty displayField still produces a FORM messages item,
                // but one with no fields.
                if (formRespond is List<*>) {
                    if (formRespond.isNotEmpty()) {
                        // default_form turns every String label into a required text field. For
                        // example ["Name", "Email", "City"] gives text, email and text input
                        // types.
                        if (liveChatForm.inputType == "default_form") {
                            formRespond.forEach {
                                if (it is String) {
                                    add(
                                        IFormTextItem(
                                            textBoxTypeSelected = when (it) {
                                                "Name" -> "text"
                                                "Email" -> "email"
                                                else -> "text"
                                            },
                                            prefixValue = "+91",
                                            isRequired = true,
                                            labelName = it
                                        )
                                    )
                                }
                            }
                        } else if (liveChatForm.inputType == "id" || liveChatForm.inputType == "phone_number" || liveChatForm.inputType == "email_id") {
                            // The single-input types use only the first label; first() cannot fail
                            // here because the list was checked to be non-empty.
                            val field = formRespond.first()

                            // A non-String first entry adds no field.
                            if (field is String) {
                                // The input type follows the form's inputType: phone_number
                                // becomes tel and email_id becomes email. Every field gets "+91"
                                // as its prefix.
                                add(
                                    IFormTextItem(
                                        textBoxTypeSelected = when (liveChatForm.inputType) {
                                            "phone_number" -> "tel"
                                            "email_id" -> "email"
                                            else -> "text"
                                        },
                                        prefixValue = "+91",
                                        isRequired = true,
                                        labelName = field
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // The form object is kept in extras so it stays attached to the rendered item.
            val messagesItem = IMessagesItem(
                messages = itemList,
                hideTime = true,
                messagesStyle = IMessagesItem.IMessagesStyle.FORM,
                extras = liveChatForm
            )

            return messagesItem
        } catch (e: Exception) {
            return null
        }
    }

    /** Live-chat form field text → plain message item; null when the field is not a String. */
    fun liveChatFieldToItem(liveChatForm: ILiveChatForm): IChatItem? {
        // A non-String field gives null, so no bubble is added.
        val messageText = liveChatForm.field as? String ?: return null

        // No date is passed and hideTime is set, so this message shows no timestamp.
        return IMessageItem(
            message = messageText,
            isHtml = true,
            hideTime = true,
            isBotItem = true
        )
    }

    /**
     * Parses a media-shaped wrapper ({mediaType, mediaUrl, mediaName}) and appends
     * an image/video bubble to [target]. Malformed input is ignored.
     */
    private fun addMediaItems(response: Any?, target: ArrayList<IChatItem>) {
        // A parse failure on the payload is caught below, and the item is then skipped.
        try {
            // The raw payload is round-tripped through JSON to get a typed MediaResponse.
            val resp = Gson().fromJson(
                Gson().toJson(response),
                MediaResponse::class.java
            )
            // Media types other than image and video add nothing.
            when (resp.mediaType) {
                "image" -> {
                    // The current time is used and the date is hidden, because the payload carries
                    // no timestamp.
                    val msgDate = Date()
                    target.add(
                        IImageItem(
                            imageUrl = resp.mediaUrl,
                            hideDate = true,
                            date = msgDate,
                            isBotItem = true
                        )
                    )
                }
                "video" -> if (resp.mediaUrl != null) {
                    // A video is added only when it has a url; its name becomes the title and its
                    // details are hidden.
                    val msgDate = Date()
                    target.add(
                        IVideoItem(
                            title = resp.mediaName,
                            description = null,
                            fileSize = null,
                            url = resp.mediaUrl,
                            hideDetails = true,
                            date = msgDate,
                            isBotItem = true,
                            isHistoryItem = false
                        )
                    )
                }
            }
        } catch (_: Exception) {
            // Malformed media is skipped.
        }
    }

    // endregion

    // region Internal builders

    private fun processTreeToItems(
        responseMap: LinkedTreeMap<*, *>,
        resTime: Date?,
        resBy: String?,
        sessionId: String?,
        isHistory: Boolean,
        isVoiceQuery: Boolean
    ): List<IChatItem>? {
        // Any exception while parsing or building discards every item built so far and gives null
        // for the whole entry.
        val itemsList = try {
            // The map is re-serialised and parsed into a Response so dialogues and fields become
            // typed objects.
            val parsed = Gson().fromJson(Gson().toJson(responseMap), Response::class.java)

            arrayListOf<IChatItem>().apply {
                // Dialogue content is added before the buttons, so the options always appear below
                // the messages they belong to.
                addDialogueItems(
                    response = parsed,
                    target = this,
                    resTime = resTime,
                    sessionId = sessionId,
                    isHistory = isHistory,
                    isVoiceQuery = isVoiceQuery
                )
                // Buttons are attributed using resBy, so history entries keep their original
                // speaker.
                addButtonOptions(
                    response = parsed,
                    target = this,
                    resBy = resBy,
                    resTime = resTime,
                    isHistory = isHistory
                )
            }
        } catch (e: Exception) {
            return null
        }

        // An entry that yields no items gives null.
        return itemsList.ifEmpty { null }
    }

    // Appends one or more items to target for each dialogue, walking the list of lists in order,
    // so the display order follows the server's order.
    private fun addDialogueItems(
        response: Response,
        target: ArrayList<IChatItem>,
        resTime: Date?,
        sessionId: String?,
        isHistory: Boolean,
        isVoiceQuery: Boolean
    ) {
        // Empty inner lists are skipped; each dialogue is tested against each respondType in turn.
        response.dialogues?.forEach { dialogues ->
            if (dialogues.isNotEmpty()) {
                dialogues.forEach { dialogueResponse ->
                    val responds = dialogueResponse.responds
                    // A String image name becomes an image item whose url is the base URL followed
                    // by that name.
                    if (dialogueResponse.respondType == "Image"
                        && responds is String
                    ) {
                        target.add(
                            IImageItem(
                                imageUrl = IMAGE_BASE_URL + responds,
                                date = resTime,
                                isBotItem = true,
                                isHistoryItem = isHistory
                            )
                        )
                    }

                    if (dialogueResponse.respondType == "Text"
                        && responds is List<*>
                    ) {
                        // Non-String entries are dropped, and all strings of one dialogue go into
                        // a single multi-message item.
                        val responseTexts = responds.filterIsInstance<String>()

                        if (responseTexts.isNotEmpty()) {
                            target.add(
                                IMessagesItem(
                                    messages = responseTexts,
                                    isHtml = true,
                                    isVoiceMessage = isVoiceQuery,
                                    date = resTime,
                                    isBotItem = true,
                                    isHistoryItem = isHistory
                                )
                            )
                        }
                    }

                    if (dialogueResponse.respondType == "Carousel"
                        && responds is List<*>
                    ) {
                        // Each carousel element becomes its own carousel item; elements that are
                        // not maps give null and are skipped.
                        responds.forEach { carouselItem ->
                            val item = carouselToItem(carouselItem, resTime, isHistory)
                            if (item != null) target.add(item)
                        }
                    }

                    // These context values come from the enclosing response, so every form in one
                    // response shares them.
                    val inputId = response.inputId
                    val journeyId = response.journeyId
                    val languageCode = response.languageCode
                    // The source type is fixed because only Process_Tree output reaches this
                    // builder.
                    val sourceType = "Process_Tree"
                    val msgId = response.msgId
                    val nodeId = response.nodeId
                    val journeyName = response.journeyName

                    if (dialogueResponse.respondType == "Form") {
                        // Normal forms are a list of sections and are built by addFormChatItems
                        // with API submission.
                        if (dialogueResponse.formType == "Normal" && responds is List<*>) {
                            addFormChatItems(
                                responds = responds,
                                dialogue = dialogueResponse,
                                isHistory = isHistory,
                                items = target,
                                date = resTime,
                                inputId = inputId,
                                journeyId = journeyId,
                                languageCode = languageCode,
                                sourceType = sourceType,
                                msgId = msgId,
                                nodeId = nodeId,
                                sessionId = sessionId,
                                journeyName = journeyName,
                                submitType = IChatFormItem.SubmitType.API
                            )
                        } else if (dialogueResponse.formType == "Custom" && responds is LinkedTreeMap<*, *>) {
                            // A Custom form carries raw HTML in customFormData; blank HTML adds
                            // nothing.
                            val customFormItem = JsonParser.fromJson(Gson().toJson(responds), CustomFormRespond::class.java)

                            val code = customFormItem.customFormData?.let { nullIfBlank(it) }

                            if (code != null) {
                                // The width keeps only its digits and is read as a percentage. For
                                // example "75%" gives 0.75 and "150px" gives 1.5, capped to 1.0.
                                // "auto" leaves "", whose toInt throws, so it gives 0f, and a
                                // missing width also gives 0f.
                                val inputWidth: Float = customFormItem.customFormAttribute?.width?.let { width ->
                                    try {
                                        width.replace("[^0-9]".toRegex(), "").toInt().div(100f).let {
                                            min(it, 1f)
                                        }
                                    } catch (_: Exception) {
                                        0f
                                    }
                                } ?: 0f

                                // The bubble is shown unless showBox is explicitly false.
                                val showBox = customFormItem.customFormAttribute?.showBox ?: true

                                target.add(
                                    IChatCustomFormItem(
                                        htmlData = code,
                                        widthFraction = inputWidth,
                                        showBubble = showBox,
                                        date = resTime,
                                        isBotItem = true,
                                        isHistoryItem = isHistory
                                    )
                                )
                            }
                        }

                        else if (dialogueResponse.formType == "Conversational" && responds is LinkedTreeMap<*, *>) {
                            // A Conversational form shows only its current question, and only when
                            // that question is plain text.
                            val conversationalFormQuestion = JsonParser.fromJson(Gson().toJson(responds), ConversationalFormQuestion::class.java)

                            if (conversationalFormQuestion.responseType == "text") {
                                // A non-String question ends the work for this dialogue and moves
                                // on to the next one.
                                val messageText = conversationalFormQuestion.response as? String ?: return@forEach

                                target.add(
                                    IMessageItem(
                                        message = messageText,
                                        isHtml = true,
                                        date = resTime,
                                        isBotItem = true
                                    )
                                )
                            }
                        }
                    }

                    if (dialogueResponse.respondType == "File"
                        && responds is List<*>
                    ) {
                        // Each file map is converted separately; entries that are not maps, or
                        // that lack a name, format or size, are skipped.
                        responds.forEach { fileItem ->
                            if (fileItem is LinkedTreeMap<*, *>) {
                                val fileResponse = JsonParser.fromJson(Gson().toJson(fileItem), FileResponse::class.java)
                                val item = fileResponseToItem(
                                    fileResponse = fileResponse,
                                    imageBaseUrl = IMAGE_BASE_URL,
                                    resTime = resTime,
                                    isHistory = isHistory
                                )
                                if (item != null) target.add(item)
                            }
                        }
                    }

                    // All String urls of one dialogue go into one item; a list with none gives
                    // nothing.
                    if (dialogueResponse.respondType == "URL"
                        && responds is List<*>
                    ) {
                        val item = urlsToItem(responds, resTime, isHistory)
                        if (item != null) target.add(item)
                    }

                    // Each video map becomes a file video or a URL video; other entries are
                    // skipped.
                    if (dialogueResponse.respondType == "Video" && responds is List<*>) {
                        responds.forEach { videoItem ->
                            if (videoItem is LinkedTreeMap<*, *>) {
                                val videoResponse = JsonParser.fromJson(Gson().toJson(videoItem), VideoResponse::class.java)

                                val item = videoResponseToItem(
                                    videoResponse = videoResponse,
                                    imageBaseUrl = IMAGE_BASE_URL,
                                    messageDateTime = resTime,
                                    isHistory = isHistory
                                )

                                if (item != null) target.add(item)
                            }
                        }
                    }

                    // Advanced URL needs both a link and its display text to be non-blank.
                    if (dialogueResponse.respondType == "Advanced URL"
                        && responds is LinkedTreeMap<*, *>) {

                        val advancedUrlRespond = JsonParser.fromJson(Gson().toJson(responds), AdvancedUrlRespond::class.java)

                        val urlLink = advancedUrlRespond.URLLink
                        val urlText = advancedUrlRespond.URLText

                        if (!urlLink.isNullOrBlank() && !urlText.isNullOrBlank()) {
                            target.add(
                                IAdvancedUrlItem(
                                    urlLink = urlLink,
                                    urlText = urlText,
                                    date = resTime,
                                    isBotItem = true,
                                    isHistoryItem = isHistory
                                )
                            )

                        }
                    }
                }
            }
        }
    }

    // A file video uses the base URL plus its stored name, while a url video uses filePath as
    // given. Any other videoType, or a missing name or path, gives null.
    private fun videoResponseToItem(videoResponse: VideoResponse, imageBaseUrl: String, messageDateTime: Date?, isHistory: Boolean): IChatItem? {
        return when {
            videoResponse.videoType == "file" && !videoResponse.name.isNullOrBlank() -> {
                IVideoItem(
                    title = videoResponse.title,
                    description = videoResponse.description,
                    fileSize = videoResponse.fileSize?.toIntOrNull(),
                    url = imageBaseUrl + videoResponse.name,
                    date = messageDateTime,
                    isBotItem = true,
                    isHistoryItem = isHistory
                )
            }

            videoResponse.videoType == "url" && !videoResponse.filePath.isNullOrBlank() -> {
                IYouTubeVideoItem(
                    title = videoResponse.title,
                    description = videoResponse.description,
                    url = videoResponse.filePath,
                    date = messageDateTime,
                    isBotItem = true,
                    isHistoryItem = isHistory
                )
            }

            else -> null
        }
    }

    // Name, format and size must all be present. The format gates creation but is not copied into
    // the item.
    private fun fileResponseToItem(fileResponse: FileResponse, imageBaseUrl: String, resTime: Date?, isHistory: Boolean): IChatItem? {
        if (!fileResponse.name.isNullOrBlank() && !fileResponse.fileFormat.isNullOrBlank() && fileResponse.fileSize != null) {
            return IFileItem(
                fileUrl = imageBaseUrl + fileResponse.name,
                fileSize = (fileResponse.fileSize as Double).toLong(),
                fileName = fileResponse.name,
                date = resTime,
                isBotItem = true,
                isHistoryItem = isHistory
            )
        }
        return null
    }

    // Non-String entries are dropped; an empty result gives null so no empty link bubble is shown.
    private fun urlsToItem(response: List<*>, resTime: Date?, isHistory: Boolean): IChatItem? {
        val urlList = response.filterIsInstance<String>()

        if (urlList.isNotEmpty()) {
            return IUrlsItem(
                urls = urlList,
                date = resTime,
                isBotItem = true,
                isHistoryItem = isHistory
            )
        }
        return null
    }

    // Adds one button-style options item when the response's fields are shown as buttons; other
    // display modes add nothing.
    private fun addButtonOptions(
        response: Response,
        target: ArrayList<IChatItem>,
        resBy: String?,
        resTime: Date?,
        isHistory: Boolean
    ) {
        if ("Button" == response.fields?.displayAs) {
            // Options are built in field order, and fields without a usable label are left out.
            val optionList: ArrayList<IChatItemOption>? = response.fields.fields?.let {
                val optionList: ArrayList<IChatItemOption> = arrayListOf()

                it.forEach { field ->
                    val text = field.translatedText ?: field.text
                    val name = text?.let { nullIfBlank(it) }

                    // A field whose label is null or blank produces no option.
                    val item = name?.let { name ->
                        val isLanguageSelector = field.languageSelection == true

                        // The option copies the field together with the response's journey, node
                        // and message context, so the field alone is enough to identify the
                        // answer.
                        IChatItemOption(
                            name = name,
                            isNew = false,
                            optionObject = IField(
                                translatedText = field.translatedText,
                                id = field.id,
                                text = field.text,
                                type = field.type,
                                intent = field.intent,
                                entity = field.entity,
                                desc = field.desc,
                                inputId = response.inputId,
                                journeyId = response.journeyId,
                                journeyName = response.journeyName,
                                nodeId = response.nodeId,
                                messageId = response.msgId,
                                languageSelection = isLanguageSelector,
                                languageCode = field.languageCode
                            )
                        )
                    }

                    if (item != null) {
                        optionList.add(item)
                    }
                }

                optionList
            }

            // No item is added when there were no fields or every field was dropped.
            if (optionList.isNullOrEmpty().not()) {
                val optionsItem = IMultipleOptionsItem(
                    options = optionList,
                    optionsStyle = IOptionsStyle.BUTTON,
                    optionsHeader = null,
                    date = resTime,
                    isBotItem = "bot" == resBy,
                    isHistoryItem = isHistory
                )
                target.add(optionsItem)
            }
        }
    }

    // Anything other than a Gson map gives null.
    private fun carouselToItem(carouselBotItem: Any?, resTime: Date?, isHistory: Boolean): IChatItem? {
        if (carouselBotItem is LinkedTreeMap<*, *>) {
            // The map is parsed into the carousel DTO; a missing carouselData leaves the data list
            // null.
            val carouselDataTemp = JsonParser.fromJson(Gson().toJson(carouselBotItem), CarousalImagesData::class.java)
            return IDialogueCarousalItem(
                carousalDataContainer = ICarousalDataContainer(
                    carousalTitle = carouselDataTemp.name,
                    carousalData = carouselDataTemp.carouselData?.let {
                        // One carousel entry is built per slide, in order.
                        val carousalList: ArrayList<ICarousalData> = arrayListOf()

                        it.forEach { data ->
                            var carouselImageBitmap: Bitmap? = null

                            // A bad image string is caught, and that slide then shows without a
                            // bitmap.
                            try {
                                carouselImageBitmap = data.imageData?.let {
                                    // Everything up to the first comma is dropped, which strips a
                                    // data-URI header. For example "data:image/png;base64,AAAA"
                                    // leaves "AAAA". With no comma, indexOf gives -1 and the whole
                                    // string is kept.
                                    val encodedString = it.substring(it.indexOf(",") + 1)
                                    val decodedString: ByteArray = Base64.decode(encodedString, Base64.DEFAULT)
                                    // BitmapFactory returns null for bytes it cannot decode, which
                                    // leaves the slide without an image.
                                    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                                }
                            } catch (_: Exception) {
                            }

                            // Slide buttons and their variable mappings are copied field by field;
                            // a missing list stays null.
                            val carousalButtonDataList: ArrayList<ICarousalButtonData>? = data.buttonData?.let { buttonData ->
                                val buttonDataList: ArrayList<ICarousalButtonData> = arrayListOf()
                                buttonData.forEach {

                                    val variablesList: ArrayList<ICarousalButtonVariable>? = it.variables?.let { carouselButtonVariable ->
                                        val variablesList: ArrayList<ICarousalButtonVariable> = arrayListOf()

                                        carouselButtonVariable.forEach { carouselButtonVariable ->
                                            variablesList.add(
                                                ICarousalButtonVariable(
                                                    mapTo = carouselButtonVariable.mapTo,
                                                    variable = carouselButtonVariable.variable
                                                )
                                            )
                                        }

                                        variablesList
                                    }

                                    val buttonData = ICarousalButtonData(
                                        buttonName = it.buttonName,
                                        buttonType = it.buttonType,
                                        data = it.data,
                                        variables = variablesList
                                    )

                                    buttonDataList.add(buttonData)
                                }

                                buttonDataList
                            }

                            // The carousel's action decides what tapping an image does: Full
                            // Screen views the decoded bitmap, while Action sends a journey or
                            // opens a URL according to the image's type. Anything else gives no
                            // action.
                            val navBotEvent = when (carouselDataTemp.action) {
                                "Full Screen" -> {
                                    IViewImageData(imageSource = carouselImageBitmap)
                                }
                                "Action" -> {
                                    // imgData is checked again through a safe call so both the
                                    // type and the data must be present.
                                    if (data.imgData?.imageType == "journey" && data.imgData.data != null) {
                                        ISendQuickJourneyData(
                                            journeyName = data.imgData.data
                                        )
                                    } else if (data.imgData?.imageType == "URL" && data.imgData.data != null) {
                                        IOpenUrlData(
                                            url = data.imgData.data
                                        )
                                    } else {
                                        null
                                    }
                                }
                                else -> {
                                    null
                                }
                            }

                            // The decoded bitmap is stored in the item, so the Base64 text is not
                            // kept.
                            val carousel = ICarousalData(
                                imageName = data.imageName,
                                imageData = carouselImageBitmap,
                                imageActionData = navBotEvent,
                                imageDetails = data.imageDetails,
                                buttonData = carousalButtonDataList
                            )
                            carousalList.add(carousel)
                        }
                        carousalList
                    },
                    carousalAction = carouselDataTemp.action
                ),
                date = resTime,
                isBotItem = true,
                isHistoryItem = isHistory
            )
        }

        return null
    }

    /**
     * Builds a form item from the "Normal" form responds: one container per form section, with one
     * field per child, prefilled from the dialogue's selected field values when present.
     */
    fun addFormChatItems(
        responds: List<*>,
        dialogue: Dialogue? = null,
        isHistory: Boolean = false,
        items: MutableList<IChatItem>,
        date: Date? = null,
        inputId: String? = null,
        journeyId: String? = null,
        languageCode: String? = null,
        sourceType: String? = null,
        msgId: String? = null,
        nodeId: Int? = null,
        sessionId: String? = null,
        journeyName: String? = null,
        submitType: IChatFormItem.SubmitType,
        liveChatForm: Any? = null
    ) {
        // One container is collected per form section; all sections end up in a single form item.
        val formItemsContainers = arrayListOf<IFormItemsContainer>()
        val formResponds = arrayListOf<FormRespond>()

        responds.forEach {
            if (it is LinkedTreeMap<*, *>) {
                // Only map entries are parsed as sections; other entries are ignored.
                formResponds.add(JsonParser.fromJson(Gson().toJson(it), FormRespond::class.java))
            }
        }

        // Each section gets a container even when it has no children, which gives an empty
        // container.
        formResponds.forEach { formRespond ->
            val formItems = buildList {
                // Each child is matched against every field type independently; a type that
                // matches none adds nothing. isRequired is true only for a real Boolean true, so a
                // string "true" counts as not required.
                formRespond.children?.forEach { child ->
                    val isRequired = (child.isRequired as? Boolean) ?: false

                    // Same width rule as custom forms: "50%" gives 0.5, values over 100 are capped
                    // to 1, and missing or non-numeric widths give 0.
                    val inputWidth: Float = try {
                        val widthPercent = child.width?.replace("[^0-9]".toRegex(), "")?.toInt() ?: 0
                        val width = widthPercent / 100f
                        if (width > 1f) 1f else width
                    } catch (e: Exception) {
                        0f
                    }

                    if (child.type == "text") {
                        // Length limits that are missing or non-numeric become 0.
                        val maxLength = child.maxlength?.let {
                            try { it.toInt() } catch (e: Exception) { 0 }
                        } ?: 0
                        val minLength = child.minlength?.let {
                            try { it.toInt() } catch (e: Exception) { 0 }
                        } ?: 0

                        // Arguments are positional, so their order must match the IFormTextItem
                        // constructor. Every text field gets "+91" as its default prefix.
                        val textItem = IFormTextItem(
                            maxLength, minLength, child.placeholder, child.value,
                            child.textboxTypeSelected, "+91", isRequired, child.labelname ?: "", inputWidth,
                            child.inputcontent, child.fieldid, child.variable
                        )

                        // A value saved on the dialogue replaces the field's default value.
                        val selectedValue = findSelectedFieldValue(dialogue, child.variable)
                        if (selectedValue != null) {
                            if (child.textboxTypeSelected == "tel") {
                                // Stored phone numbers are "<prefix> <number>"
                                val parts = selectedValue.split(" ")
                                // A stored number without a space leaves the default value
                                // unchanged.
                                if (parts.size > 1) {
                                    textItem.prefixValue = parts.first()
                                    // Keeps everything after the first space as the number, so any
                                    // further spaces inside the number survive. For example "+44
                                    // 20 7946" gives prefix "+44" and value "20 7946", where
                                    // joining only parts[1] would give just "20".
                                    textItem.value = selectedValue.substring(parts.first().length + 1)
                                }
                            } else {
                                textItem.value = selectedValue
                            }
                        }
                        add(textItem)
                    }

                    if (child.type == "textarea") {
                        val maxLength = child.maxlength?.let {
                            try { it.toInt() } catch (e: Exception) { 0 }
                        } ?: 0
                        val minLength = child.minlength?.let {
                            try { it.toInt() } catch (e: Exception) { 0 }
                        } ?: 0

                        // Gson gives JSON numbers as Double, so 3.0 becomes 3 rows and "3" also
                        // becomes 3. Any other type, or a parse failure, falls back to 2 rows.
                        val rowsCount: Int? = try {
                            when (val rows = child.rows) {
                                is Double -> rows.toInt()
                                is Float -> rows.toInt()
                                is Int -> rows
                                is Long -> rows.toInt()
                                is String -> rows.toInt()
                                else -> null
                            }
                        } catch (e: Exception) {
                            null
                        }

                        val textAreaItem = IFormTextAreaItem(
                            maxLength, minLength, rowsCount ?: 2, child.placeholder, child.value,
                            child.textboxTypeSelected, isRequired, child.labelname ?: "", inputWidth,
                            child.inputcontent, child.fieldid, child.variable
                        )

                        val selectedValue = findSelectedFieldValue(dialogue, child.variable)
                        if (selectedValue != null) {
                            textAreaItem.value = selectedValue
                        }
                        add(textAreaItem)
                    }

                    if (child.type == "radio") {
                        val options = arrayListOf<IFormItemCheckableOption>()
                        // A missing options list gives a radio group with no options.
                        child.options?.forEach { option ->
                            val checkableOption = IFormItemCheckableOption(
                                option.label, option.optionid, option.fieldid, option.checked ?: false, option.value
                            )
                            // An option is checked when the saved value equals its value exactly.
                            // Otherwise its own checked flag stands, so a saved choice can add a
                            // check but never clear one.
                            val selectedValue = findSelectedFieldValue(dialogue, child.variable)
                            if (selectedValue != null && selectedValue == checkableOption.value) {
                                checkableOption.isChecked = true
                            }
                            options.add(checkableOption)
                        }
                        add(
                            IFormRadioButtonsItem(
                                options, isRequired, child.labelname ?: "", inputWidth,
                                child.inputcontent, child.fieldid, child.variable
                            )
                        )
                    }

                    if (child.type == "checkbox") {
                        val options = arrayListOf<IFormItemCheckableOption>()
                        child.options?.forEach { option ->
                            val checkableOption = IFormItemCheckableOption(
                                option.label, option.optionid, option.fieldid, option.checked ?: false, option.value
                            )
                            // This is a substring test against the option's label, so one saved
                            // value can list several labels. For example "Red, Blue" checks both
                            // Red and Blue.
                            val selectedValue = findSelectedFieldValue(dialogue, child.variable)
                            val label = option.label
                            if (selectedValue != null && label != null && selectedValue.contains(label)) {
                                checkableOption.isChecked = true
                            }
                            options.add(checkableOption)
                        }
                        add(
                            IFormCheckboxesItem(
                                options, isRequired, child.labelname ?: "", inputWidth,
                                child.inputcontent, child.fieldid, child.variable
                            )
                        )
                    }

                    // The field's own value sets the default date. A saved value in the same
                    // yyyy-MM-dd form is set as the selected date, and a blank or unparsable one
                    // is ignored.
                    if (child.type == "date") {
                        val defaultDate: Date? = try {
                            val value = child.value
                            if (!value.isNullOrBlank()) {
                                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(value)
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            null
                        }

                        val dateItem = IFormDateItem(
                            child.datetype, child.placeholder, isRequired, child.labelname ?: "", inputWidth,
                            child.inputcontent, child.fieldid, defaultDate, child.variable
                        )

                        val selectedValue = findSelectedFieldValue(dialogue, child.variable)
                        if (selectedValue != null) {
                            val selectedDate: Date? = try {
                                if (selectedValue.isNotBlank()) {
                                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(selectedValue)
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                            if (selectedDate != null) {
                                dateItem.selectedDate = selectedDate
                            }
                        }
                        add(dateItem)
                    }

                    if (child.type == "select") {
                        val options = arrayListOf<IFormItemCheckableOption>()
                        child.options?.forEach { option ->
                            val checkableOption = IFormItemCheckableOption(
                                option.label, option.optionid, option.fieldid, option.checked ?: false, option.value
                            )
                            val selectedValue = findSelectedFieldValue(dialogue, child.variable)
                            if (selectedValue != null && selectedValue == option.value) {
                                checkableOption.isChecked = true
                            }
                            options.add(checkableOption)
                        }

                        // The dropdown starts at the first checked option; when none is checked it
                        // starts at index 0.
                        val selectedOption = options.find { it.isChecked }
                        val selectedIndex = if (selectedOption == null) 0 else options.indexOf(selectedOption)

                        add(
                            IFormDropDownItem(
                                options, isRequired, child.labelname ?: "", inputWidth,
                                child.inputcontent, child.fieldid, selectedIndex, child.variable
                            )
                        )
                    }

                    // A file field can be prefilled only from a saved list of file names.
                    if (child.type == "file") {
                        val fileItem = IFormFileItem(
                            isRequired = isRequired,
                            labelName = child.labelname ?: "",
                            widthFraction = inputWidth,
                            inputContent = child.inputcontent,
                            fieldId = child.fieldid,
                            variable = child.variable
                        )

                        val variableName = child.variable
                        // The first saved entry holding a non-empty list of Strings under this
                        // variable wins; return@run leaves the search at once.
                        val selectedFiles: ArrayList<String>? = run {
                            if (variableName != null && dialogue != null) {
                                dialogue.selectedFieldsVal?.forEach { selectedField ->
                                    if (selectedField is LinkedTreeMap<*, *>
                                        && selectedField.containsKey(variableName)
                                        && selectedField[variableName] is List<*>
                                    ) {
                                        val fileNames = arrayListOf<String>()
                                        (selectedField[variableName] as List<*>).forEach {
                                            if (it is String) fileNames.add(it)
                                        }
                                        if (fileNames.isNotEmpty()) return@run fileNames
                                    }
                                }
                            }
                            null
                        }

                        if (selectedFiles != null) {
                            try {
                                if (selectedFiles.isNotEmpty()) {
                                    val fileName = selectedFiles.first()
                                    fileItem.fileOriginalName = fileName
                                    // Only the first saved file is shown, and its url is the base
                                    // URL plus that name.
                                    fileItem.fileUri = Uri.parse(IMAGE_BASE_URL + fileName)
                                }
                            } catch (e: Exception) {
                            }
                        }
                        add(fileItem)
                    }

                    if (child.type == "button") {
                        // A null dialogue means the form is not backed by a stored dialogue. In
                        // that case the button always appears with its own label and carries the
                        // live chat form. Only the dialogue path passes no live chat form.
                        val buttonItem = if (dialogue == null) {
                            IFormButtonItem(
                                extras = liveChatForm,
                                disableAfterClick = child.disableAfterClick,
                                isRequired = isRequired,
                                labelName = child.labelname ?: "",
                                widthFraction = inputWidth,
                                inputContent = child.inputcontent,
                                fieldId = child.fieldid,
                                variable = child.variable
                            )
                        } else {
                            // A live form always uses onSubmit. A history form uses it only when
                            // issubmit is exactly false, so an already submitted form, or one with
                            // no flag, shows no button.
                            val onSubmit = if (dialogue.issubmit == false || !isHistory) dialogue.onSubmit else null
                            val transVal = onSubmit?.transVal
                            if (transVal != null) {
                                // The label comes from the map's text field, from a plain String,
                                // or is empty for any other type.
                                val buttonText: String? = when (transVal) {
                                    is LinkedTreeMap<*, *> -> JsonParser.fromJson(Gson().toJson(transVal), TransVal::class.java).text
                                    is String -> transVal
                                    else -> ""
                                }
                                IFormButtonItem(
                                    disableAfterClick = child.disableAfterClick,
                                    isRequired = isRequired,
                                    labelName = buttonText ?: "",
                                    widthFraction = inputWidth,
                                    inputContent = child.inputcontent,
                                    fieldId = child.fieldid,
                                    variable = child.variable
                                )
                            } else {
                                null
                            }
                        }
                        if (buttonItem != null) {
                            add(buttonItem)
                        }
                    }
                }
            }
            formItemsContainers.add(IFormItemsContainer(ArrayList(formItems)))
        }

        // The submit value and respond name are taken from the dialogue and are null when there is
        // no dialogue.
        val onSubmitValue = dialogue?.onSubmit?.enVal
        val respondName = dialogue?.respondName
        // For example formType "Normal" with respondType "Form" gives "Normal_Form_Upload"; a null
        // dialogue gives "null_null_Upload".
        val formTypeKey = "${dialogue?.formType}_${dialogue?.respondType}_Upload"

        // Exactly one form item is added per call, however many sections were found.
        items.add(
            IChatFormItem(
                formItemsContainers, inputId, journeyId, languageCode, sourceType, msgId, nodeId,
                onSubmitValue, respondName, formTypeKey, sessionId, journeyName, submitType,
                date = date,
                isBotItem = true,
                isHistoryItem = isHistory
            )
        )
    }

    // A null variable name means no saved value is looked up.
    private fun findSelectedFieldValue(dialogue: Dialogue?, variableName: String?): String? {
        variableName ?: return null

        val selectedFields = dialogue?.selectedFieldsVal

        if (dialogue != null && selectedFields != null) {
            // The first map holding a non-blank String under the name wins; blank values are
            // skipped and the search goes on.
            selectedFields.forEach { selectedField ->
                if (selectedField is LinkedTreeMap<*, *>
                    && selectedField.containsKey(variableName)
                    && selectedField[variableName] is String
                ) {
                    val selectedValue = selectedField[variableName] as String
                    if (selectedValue.isNotBlank()) {
                        return selectedValue
                    }
                }
            }
        }
        return null
    }

    // Gives a one-item list when the payload has a non-blank message and at least one FAQ, and an
    // empty list otherwise.
    private fun conflictToItems(
        responseMap: Any?,
        resTime: Date?,
        isHistory: Boolean
    ): ArrayList<IChatItem> {
        val conflictList = arrayListOf<IChatItem>()
        // The payload is re-serialised and parsed into the typed conflict response.
        val parsed = JsonParser.fromJson(Gson().toJson(responseMap), ConflictResponse::class.java)
        if (parsed.conflictMessage?.isNotBlank() == true && parsed.faqList?.isNotEmpty() == true) {
            val conflictFaqList = arrayListOf<IChatConflictChildItem>()
            // Each FAQ keeps its question, FAQ id and journey id, in server order.
            parsed.faqList.forEach {
                val conflictFaqItem = IChatConflictChildItem(
                    question = it.question,
                    faqId = it.FAQID,
                    journeyId = it.journeyID
                )
                conflictFaqList.add(conflictFaqItem)
            }
            val conflict = IChatConflictItem(
                message = parsed.conflictMessage,
                faqList = conflictFaqList,
                date = resTime,
                isBotItem = true,
                isHistoryItem = isHistory)
            conflictList.add(conflict)
        }
        return conflictList
    }

    // Each FAQ row may add items for every respondWith branch it matches; rows matching none add
    // nothing, and an empty result gives null.
    private fun faqToItems(faqResponseMap: List<*>, resTime: Date?, isHistory: Boolean, isVoiceQuery: Boolean): List<IChatItem>? {
        return buildList {
            val responseList = parseFaqResponses(faqResponseMap)

            responseList?.forEach { faqResponse ->
                val responseMsg = faqResponse.responseMsg

                // Every String in the reply becomes one message of a single item. The item is
                // still added when no String is present, and it then has no messages.
                if (faqResponse.respondWith == "Text" && responseMsg is List<*>) {
                    val responseTexts = responseMsg.filterIsInstance<String>()

                    this.add(
                        IMessagesItem(
                            messages = responseTexts,
                            isHtml = true,
                            isVoiceMessage = isVoiceQuery,
                            date = resTime,
                            isLoading = false,
                            isBotItem = true,
                            isHistoryItem = isHistory
                        )
                    )
                }

                // An image row needs a map with a non-blank name, which is appended to the base
                // URL.
                faqResponse.takeIf { it.respondWith == "Image" && responseMsg is LinkedTreeMap<*, *> }
                    ?.let {
                        val fileResponse = JsonParser.fromJson(Gson().toJson(responseMsg), FileResponse::class.java)
                        if (!fileResponse.name.isNullOrBlank()) {
                            IImageItem(
                                imageUrl = IMAGE_BASE_URL + fileResponse.name,
                                date = resTime,
                                isBotItem = true,
                                isHistoryItem = isHistory
                            )
                        } else {
                            null
                        }
                    }
                    ?.let { this.add(it) }

                // A video row is converted by the shared video converter, which may reject it.
                faqResponse.takeIf { it.respondWith == "Video" && responseMsg is LinkedTreeMap<*, *> }
                    ?.let {
                        val videoResponse = JsonParser.fromJson(Gson().toJson(responseMsg), VideoResponse::class.java)
                        videoResponseToItem(videoResponse, IMAGE_BASE_URL, resTime, isHistory)
                    }
                    ?.let { this.add(it) }

                // A file row needs a name, format and size to produce an item.
                faqResponse.takeIf { it.respondWith == "File" && responseMsg is LinkedTreeMap<*, *> }
                    ?.let {
                        val fileResponse = JsonParser.fromJson(Gson().toJson(responseMsg), FileResponse::class.java)
                        fileResponseToItem(fileResponse, IMAGE_BASE_URL, resTime, isHistory)
                    }
                    ?.let { this.add(it) }

                // A URL row must be a list; urlsToItem drops non-String entries.
                faqResponse.takeIf {
                    it.respondWith == "URL" && responseMsg is List<*>
                }
                    ?.let { urlsToItem(responseMsg as List<*>, resTime, isHistory) }
                    ?.let { this.add(it) }

                // A carousel row passes its map straight to the carousel converter.
                faqResponse.takeIf { it.respondWith == "Carousel" && responseMsg is LinkedTreeMap<*, *> }
                    ?.let { carouselToItem(responseMsg, resTime, isHistory) }
                    ?.let { this.add(it) }
            }
        }.ifEmpty { null }
    }

    // The input is a list of lists of rows; rows are flattened in order and outer entries that are
    // not lists are ignored.
    private fun parseFaqResponses(responseList: List<*>): List<FaqResponse>? {
        val faqResponseDataList = arrayListOf<FaqResponse>()

        try {
            // An exception part way stops parsing but keeps the rows already parsed.
            responseList.forEach { response ->
                if (response is List<*>) {
                    response.forEach { res ->
                        val faqResponse = Gson().fromJson(Gson().toJson(res), FaqResponse::class.java)
                        faqResponseDataList.add(faqResponse)
                    }
                }
            }
        } catch (_: Exception) {
        }

        // No parsed rows gives null, so callers can use safe calls.
        return faqResponseDataList.ifEmpty { null }
    }

    // Items come out in a fixed order: dialogues marked before, then the table, then the first-row
    // value item, then dialogues marked after.
    private fun tabularInfoToItems(responseMap: LinkedTreeMap<*, *>, resTime: Date?, isHistory: Boolean, isVoiceQuery: Boolean): List<IChatItem>? {
        val itemsList = arrayListOf<IChatItem>()
        val tabularInfoTemp = JsonParser.fromJson(Gson().toJson(responseMap), TabularInfoResponse::class.java)

        val tempDialogueList = arrayListOf<Dialogue>()

        // Dialogue lists are flattened so they can be filtered by position.
        tabularInfoTemp.dialogues?.forEach {
            it.forEach { res -> tempDialogueList.add(res) }
        }

        // Dialogues with no position, or an unknown one, are never shown.
        tempDialogueList.filter { it.respondPosition == "before" }.let {
            it.forEach { res ->
                addMessageItems(
                    dialogue = res,
                    jrDate = resTime,
                    isHistory = isHistory,
                    items = itemsList,
                    isVoiceQuery = isVoiceQuery
                )
            }
        }

        // The value item is built first because whether it exists decides which item carries the
        // timestamp.
        val tabularValueItem = buildTabularValueItem(
            tabularInfoResponse = tabularInfoTemp,
            resTime = resTime
        )

        val headings = tabularInfoTemp.headings
        if (!headings.isNullOrEmpty()) {
            val headingEnList = tabularInfoTemp.enHeadings
            val tabularChildItemsList = arrayListOf<ITabularInfoChildItem>()

            // Translated and English headings are paired by index only when the lists are the same
            // size. For example headings ["Ciudad", "Tipo"] with English ["City", "Type"] label
            // the columns in Spanish and look up dropdown options under "City" and "Type".
            if (headingEnList?.isEmpty() == false && headings.size == headingEnList.size) {
                var index = 0
                headingEnList.forEach { englishHeading ->
                    val headingTranslated = headings[index] as String?

                    tabularChildItemsList.add(
                        ITabularInfoChildItem(
                            heading = headingTranslated,
                            enHeading = englishHeading as String?,
                            items = buildDropDownOptions(
                                englishHeading as String?,
                                responseMap
                            )
                        )
                    )
                    index += 1
                }
            } else {
                // Without a matching English list, each heading is used both as its label and as
                // its lookup key.
                headings.forEach { res ->
                    tabularChildItemsList.add(
                        ITabularInfoChildItem(
                            enHeading = res as String?,
                            heading = res as String?,
                            items = buildDropDownOptions(
                                res as String?,
                                responseMap
                            )
                        )
                    )
                }
            }

            val tabularInfoResParams = ITabularInfoResponseParams(
                search = tabularInfoTemp.responseParams?.search,
                searchLocation = tabularInfoTemp.responseParams?.searchLocation,
                select = tabularInfoTemp.responseParams?.select,
                submit = tabularInfoTemp.responseParams?.submit
            )

            // Submit is enabled when either history or final is exactly false. The table gets the
            // date only when there is no value item, otherwise the date goes on the value item.
            val tabularInfoItem = ITabularInfoItem(
                responseParams = tabularInfoResParams,
                childItems = tabularChildItemsList,
                inputId = tabularInfoTemp.inputId,
                isMapEnabled = tabularInfoTemp.isMapEnabled ?: false,
                journeyId = tabularInfoTemp.journeyId,
                journeyName = tabularInfoTemp.jrName,
                languageCode = tabularInfoTemp.languageCode,
                messageType = tabularInfoTemp.messageType,
                msgId = tabularInfoTemp.msgId,
                responseId = tabularInfoTemp.responseId,
                latitude = tabularInfoTemp.latitude?.let { latitude ->
                    if (tabularInfoTemp.isMapEnabled == true) {
                        // Coordinates are parsed only when the map is enabled; for example "12.97"
                        // gives 12.97 and "n/a" gives null.
                        try {
                            latitude.toDouble()
                        } catch (_: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                },
                longitude = tabularInfoTemp.longitude?.let { longitude ->
                    if (tabularInfoTemp.isMapEnabled == true) {
                        try {
                            longitude.toDouble()
                        } catch (_: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                },
                enableSubmit = (tabularInfoTemp.history == false || tabularInfoTemp.`final` == false),
                date = if (tabularValueItem == null) resTime else null,
                isHistoryItem = isHistory
            )

            // The table item is added only when at least one heading exists.
            itemsList.add(tabularInfoItem)
        }

        if (tabularValueItem != null) {
            itemsList.add(tabularValueItem)
        }

        tempDialogueList.filter { it.respondPosition == "after" }.let {
            it.forEach { res ->
                addMessageItems(
                    dialogue = res,
                    jrDate = resTime,
                    isHistory = isHistory,
                    items = itemsList,
                    isVoiceQuery = isVoiceQuery
                )
            }
        }

        return itemsList.ifEmpty { null }
    }

    // Shows only the first row of the value list; a missing, empty or non-map first row gives
    // null.
    private fun buildTabularValueItem(
        tabularInfoResponse: TabularInfoResponse,
        resTime: Date?
    ): ITabularValueItem? {
        val valueResponse = tabularInfoResponse.value as? List<*>

        if (valueResponse.isNullOrEmpty()) return null

        val firstValue = valueResponse.first()

        if (firstValue !is LinkedTreeMap<*, *>) return null

        val firstData: LinkedTreeMap<*, *> = firstValue

        if (firstData.isNotEmpty()) {

            val tabularVals = LinkedTreeMap<String, String>()
            // map is used here only for its side effect of filling tabularVals.
            firstData.entries.map { entry ->
                val key = entry.key
                val value = entry.value

                // Only String keys with String values are kept; numbers and nested values are
                // dropped from the displayed row.
                if (key is String && value is String) {
                    tabularVals[key] = value
                }
            }

            var mapLatitude: Double? = null
            var mapLongitude: Double? = null
            if (tabularInfoResponse.isMapEnabled == true) {
                try {
                    // latitude and longitude hold the names of the row's coordinate columns. The
                    // as? casts give null unless Gson read a number there, as a Double.
                    mapLatitude = firstData[tabularInfoResponse.latitude] as? Double
                    mapLongitude = firstData[tabularInfoResponse.longitude] as? Double
                } catch (_: Exception) {
                }
            }

            try {
                // The item is stamped with the response time; the table built from the same
                // response then carries no date.
                return ITabularValueItem(
                    values = tabularVals,
                    latitude = mapLatitude,
                    longitude = mapLongitude,
                    responseId = tabularInfoResponse.responseId,
                    date = resTime
                )
            } catch (_: Exception) {
            }
        }

        return null
    }

    // The result always begins with an empty placeholder option when the value is a list, the key
    // is missing, or the value has another type.
    fun buildDropDownOptions(headerEn: String?, tabularInfoResponseTemp: LinkedTreeMap<*, *>): List<ITabularDropDownItem> {
        val dropDownOptionsList = arrayListOf<ITabularDropDownItem>()
        dropDownOptionsList.add(ITabularDropDownItem(enVal = null, transVal = null))

        // The English heading is the key looked up in the raw response map.
        if (tabularInfoResponseTemp.containsKey(headerEn)) {
            val dropDownItems = tabularInfoResponseTemp[headerEn]

            if (dropDownItems is List<*>) {
                // DropDown Items
                dropDownOptionsList.addAll(
                    elements = dropDownItems.map {
                        // Each list entry is round-tripped into a typed dropdown row; the options
                        // follow the placeholder in server order.
                        val dropDownItem = JsonParser.fromJson(Gson().toJson(it), TabularDopDownItem::class.java)
                        ITabularDropDownItem(
                            enVal = dropDownItem.enVal,
                            transVal = dropDownItem.transVal
                        )
                    }
                )
            } else if (dropDownItems is String) {
                // String items
                dropDownOptionsList.clear()
                // A plain String value replaces the placeholder with one fixed option whose
                // English and translated values are the same, for example "Open" gives a single
                // option "Open".
                dropDownOptionsList.add(
                    ITabularDropDownItem(
                        enVal = dropDownItems,
                        transVal = dropDownItems
                    )
                )
            }
        }

        return dropDownOptionsList
    }

    // Converts one tabular dialogue. Each respondWith kind is tested on its own, so a dialogue
    // adds at most the item its kind and payload shape allow.
    private fun addMessageItems(dialogue: Dialogue, jrDate: Date?, isHistory: Boolean, items: ArrayList<IChatItem>, isVoiceQuery: Boolean) {
        val response = dialogue.responseMsg

        // A single String is wrapped into a one-message list.
        val messageItem: IMessagesItem? = if (dialogue.respondWith == "Text" && response is String) {
            val textList: ArrayList<String> = arrayListOf()
            textList.add(response)

            IMessagesItem(
                messages = textList,
                isHtml = true,
                isVoiceMessage = isVoiceQuery,
                date = jrDate,
                isBotItem = true,
                isHistoryItem = isHistory
            )
        } else {
            null
        }

        messageItem?.let {
            items.add(messageItem)
        }

        val imageItem = if (dialogue.respondWith == "Image" && response is LinkedTreeMap<*, *>) {
            val jsonString = Gson().toJson(response)

            val fileResponse = JsonParser.fromJson(jsonString, FileResponse::class.java)

            // An image needs a non-blank name, which is appended to the base URL.
            if (!fileResponse.name.isNullOrBlank()) {
                IImageItem(
                    imageUrl = IMAGE_BASE_URL + fileResponse.name,
                    date = jrDate,
                    isBotItem = true,
                    isHistoryItem = isHistory
                )
            } else {
                null
            }
        } else {
            null
        }

        imageItem?.let {
            items.add(imageItem)
        }

        // Videos go through the shared converter, which gives null for an unknown type or a
        // missing name or path.
        val videoItem = if (dialogue.respondWith == "Video" && response is LinkedTreeMap<*, *>) {
            val jsonString = Gson().toJson(response)

            val videoResponse = JsonParser.fromJson(jsonString, VideoResponse::class.java)

            videoResponseToItem(
                videoResponse = videoResponse,
                imageBaseUrl = IMAGE_BASE_URL,
                messageDateTime = jrDate,
                isHistory = isHistory
            )

        } else {
            null
        }

        videoItem?.let { items.add(videoItem) }

        // Files need a name, format and size to produce an item.
        val fileItem = if (dialogue.respondWith == "File" && response is LinkedTreeMap<*, *>) {
            val jsonString = Gson().toJson(response)

            val fileResponse = JsonParser.fromJson(jsonString, FileResponse::class.java)

            fileResponseToItem(
                fileResponse = fileResponse,
                imageBaseUrl = IMAGE_BASE_URL,
                resTime = jrDate,
                isHistory = isHistory
            )
        } else {
            null
        }

        fileItem?.let {
            items.add(fileItem)
        }

        // A URL dialogue carries one String url, which becomes a one-link item.
        val urlItem = if (dialogue.respondWith == "URL" && response is String) {
            val urlsList: ArrayList<String> = arrayListOf()
            urlsList.add(response)

            IUrlsItem(
                urls = urlsList,
                date = jrDate,
                isBotItem = true,
                isHistoryItem = isHistory
            )
        } else {
            null
        }

        urlItem?.let {
            items.add(urlItem)
        }

        val carouselItem = if (dialogue.respondWith == "Carousel" && response is LinkedTreeMap<*, *>) {
            carouselToItem(response, jrDate, isHistory)
        } else {
            null
        }

        carouselItem?.let {
            items.add(it)
        }

        // A Journey dialogue becomes one button whose text is the journey name, flagged as coming
        // from a process tree.
        val optionItem = if (dialogue.respondWith == "Journey" && response is String) {
            val optionsList: ArrayList<IChatItemOption> = arrayListOf()
            optionsList.add(
                IChatItemOption(
                    name = response,
                    isNew = false,
                    optionObject = ISendJourney(
                        journeyName = response,
                        fieldText = response,
                        isFromProcessTree = true
                    )
                )
            )

            IMultipleOptionsItem(
                options = optionsList,
                optionsStyle = IOptionsStyle.BUTTON,
                optionsHeader = null,
                date = jrDate,
                isHistoryItem = isHistory
            )
        } else {
            null
        }

        optionItem?.let {
            items.add(optionItem)
        }

    }

    // The user flag decides both the attribution and which image item kind is used.
    fun mediaToItem(rawResponse: Any?, isUser: Boolean, resTime: Date?, isHistory: Boolean): IChatItem? {
        // A null payload serializes to "null" and parses to null, which gives no item, as a
        // missing url does.
        val mediaResponse = Gson().fromJson(
            Gson().toJson(rawResponse),
            MediaResponse::class.java
        ) ?: return null
        // A media payload without a url gives no item, whatever its type.
        if (mediaResponse.mediaUrl == null) {
            return null
        }

        // A user image shows its caption text; a bot image shows the image alone.
        if (mediaResponse.mediaType == "image") {
            return if (isUser) {
                IImageWithTextItem(
                    imageUrl = mediaResponse.mediaUrl,
                    imageText = mediaResponse.mediaText,
                    date = resTime,
                    isBotItem = false
                )
            } else {
                IImageItem(
                    imageUrl = mediaResponse.mediaUrl,
                    date = resTime,
                    isBotItem = true
                )
            }
        } else if (mediaResponse.mediaType == "video") {
            // Anything not marked image or video is shown as a file, with mediaSize passed as its
            // size text.
            return IVideoItem(
                title = null,
                description = null,
                videoText = mediaResponse.mediaText,
                fileSize = null,
                url = mediaResponse.mediaUrl,
                date = resTime,
                isBotItem = !isUser,
                isHistoryItem = false
            )
        } else {
            // Any type other than image or video becomes a file item. A missing name becomes an
            // empty string and the size is shown as text.
            return IFileItem(
                fileUrl = mediaResponse.mediaUrl,
                fileSize = null,
                fileSizeString = mediaResponse.mediaSize,
                fileName = mediaResponse.mediaName ?: "",
                fileText = mediaResponse.mediaText,
                date = resTime,
                isBotItem = !isUser,
                isHistoryItem = isHistory
            )
        }

    }

    // A non-String response gives null, so the status item always has a message.
    fun liveChatStatusItem(response: Any?, responseType: String?): IChatItem? {
        val statusMessage = response as? String ?: return null

        // An unknown or null responseType gives IDLE. chat_transfer and live_connected both give
        // CONNECTED.
        val currentStatus = when (responseType) {
            "live_agents_queued" -> ILiveChatDataContainer.ILiveChatStatus.QUEUED
            "live_agents_unavailable" -> ILiveChatDataContainer.ILiveChatStatus.UNAVAILABLE
            "agent_team" -> ILiveChatDataContainer.ILiveChatStatus.READY
            "chat_transfer" -> ILiveChatDataContainer.ILiveChatStatus.CONNECTED
            "live_disconnect" -> ILiveChatDataContainer.ILiveChatStatus.DISCONNECTED
            "live_connected" -> ILiveChatDataContainer.ILiveChatStatus.CONNECTED
            else -> ILiveChatDataContainer.ILiveChatStatus.IDLE
        }

        return ILiveChatStatusItem(
            statusMessage = statusMessage,
            status = currentStatus
        )
    }

    /**
     * Assemble ILiveChatData from a live-chat event payload. Each field is taken from the
     * explicit [agentDetails] when present, otherwise from the response's own agent details or
     * data, and finally from the flat fields on [response].
     */
    fun buildLiveChatData(
        response: AgentConnectResponse,
        agentDetails: AgentDetails?
    ): ILiveChatData {
        // Each field is resolved in its own order of sources; not every field uses all three, so
        // some can only come from agent details.
        val presentationAgentDetails = response.agentDetails
        val presentationData = response.data

        val agentEmailId = agentDetails?.agentEmailId
            ?: presentationAgentDetails?.agentEmailId
            ?: response.agentEmailId

        val agentIntId = agentDetails?.agentIntId
            ?: presentationAgentDetails?.agentIntId
            ?: response.agentIntId

        // The name falls back to the response's agentName when neither agent-detail source has an
        // internal name.
        val agentIntName = agentDetails?.agentIntName
            ?: presentationAgentDetails?.agentIntName
            ?: response.agentName

        val agentLangCode = agentDetails?.agentLangCode
            ?: presentationAgentDetails?.agentLangCode
            ?: response.agentLangCode

        val agentName = agentDetails?.agentName
            ?: presentationAgentDetails?.agentName

        val agentSessionId = agentDetails?.agentSessionId
            ?: presentationAgentDetails?.agentSessionId

        val agentTeam = agentDetails?.agentTeam
            ?: presentationAgentDetails?.agentTeam

        val availableChats = agentDetails?.availableChats
            ?: presentationAgentDetails?.availableChats

        // The bot id falls back to the response's userIntId when no detail or data source has one.
        val botId = agentDetails?.botId
            ?: presentationAgentDetails?.botId
            ?: presentationData?.botId
            ?: response.userIntId

        val channel = agentDetails?.channel
            ?: presentationData?.channel
            ?: response.channel

        val chattingWith = agentDetails?.chattingWith
            ?: presentationAgentDetails?.chattingWith

        val currentChatCount = agentDetails?.currentChatCount
            ?: presentationAgentDetails?.currentChatCount

        val imageName = agentDetails?.imageName
            ?: presentationAgentDetails?.imageName

        val isAvailable = agentDetails?.isAvailable
            ?: presentationAgentDetails?.isAvailable

        val maxChatCount = agentDetails?.maxChatCount
            ?: presentationAgentDetails?.maxChatCount

        val onBreak = agentDetails?.onBreak
            ?: presentationAgentDetails?.onBreak

        val role = agentDetails?.role
            ?: presentationAgentDetails?.role

        val roomId = agentDetails?.roomId
            ?: presentationAgentDetails?.roomId
            ?: response.roomId

        val shortMessage = agentDetails?.shortMessage
            ?: presentationAgentDetails?.shortMessage

        val userIntId = agentDetails?.userIntId
            ?: presentationData?.userIntId
            ?: response.userIntId

        val userIntName = agentDetails?.userIntName
            ?: presentationData?.userIntName
            ?: response.userIntName

        // The team list uses the same sources as agentTeam, so both fields resolve to the same
        // value.
        val agentTeamList = agentDetails?.agentTeam
            ?: presentationAgentDetails?.agentTeam

        val currentSessionId = presentationData?.currentSessionId
            ?: response.currentSessionId

        val sessionId = presentationData?.sessionId
            ?: response.sessionId

        val userId = agentDetails?.userId
            ?: presentationData?.userId
            ?: response.userId

        val userName = presentationData?.userName
            ?: response.userName

        // The user language skips the response's own agent details and data and goes straight to
        // the flat field.
        val userLangCode = agentDetails?.userLangCode
            ?: response.userLangCode

        val userTeam = presentationData?.userTeam
            ?: response.userTeam

        // resolved and the email counts each have a single source and stay null when it is absent.
        val resolved = response.resolved

        val unreadEmailCount = presentationAgentDetails?.unreadEmailCount

        val totalEmailCount = presentationAgentDetails?.totalEmailCount

        // Arguments are positional, so their order must match the ILiveChatData constructor
        // exactly; swapping two values of the same type would still compile.
        return ILiveChatData(
            agentEmailId,
            agentIntId,
            agentIntName,
            agentLangCode,
            agentName,
            agentSessionId,
            agentTeam,
            availableChats,
            botId,
            channel,
            chattingWith,
            currentChatCount,
            imageName,
            isAvailable,
            maxChatCount,
            onBreak,
            resolved,
            role,
            roomId,
            shortMessage,
            userIntId,
            userIntName,
            agentTeamList,
            currentSessionId,
            sessionId,
            userId,
            userName,
            userTeam,
            userLangCode,
            unreadEmailCount,
            totalEmailCount
        )
    }

    // endregion
}
