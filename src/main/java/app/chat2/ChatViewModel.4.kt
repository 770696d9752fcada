package app.chat2

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.ILanguage
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularDropDownItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoChildItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaRetryData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaUploadFailure
import ai.lanromex.openbot.model.utils.helpers.TextToSpeechHelper
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import history.HistoryViewModel
import org.koin.core.component.inject
import repository.ConversationRepository
import repository.SessionRepository
import views.FormFileUploadView
import java.io.File
import kotlin.io.deleteRecursively

class ChatViewModel : BaseChatViewModel(), events.ChatEventListener, TextToSpeechHelper.SpeechCallback {

    val cacheManager: Lazy<CacheManager> = inject()
    val configLoader: Lazy<Configurator> = inject()
    val analyticsRepository: Lazy<AnalyticsRepository> = inject()
    private val chatRepository: Lazy<SessionRepository> = inject()
    private val botRepository: Lazy<ConversationRepository> = inject()
    private val historyLazy: Lazy<HistoryViewModel> = inject()
    private val textToSpeechHelper: Lazy<TextToSpeechHelper> = inject()
    lateinit var config: IBotChatWindowConfig
    var busy = false
    val chatItems2 = arrayListOf<IChatItem>()
    val liveChatMediaData: MutableLiveData<ILiveChatMediaData> = MutableLiveData()
    val feedbackRequest: MutableLiveData<ILiveChatFeedbackRequest> = MutableLiveData()
    var languageList : List<ILanguage>? = null
    var botConfig: IBotChatWindowConfig? = null
    var liveChatData: ILiveChatData? = null
    var liveChatStatus: ILiveChatDataContainer.ILiveChatStatus? = null
   
    var savedState: Bundle? = null
    fun getConversationRepository(): ConversationRepository {
        return botRepository.value
    }
    fun getBotRepository(): SessionRepository {
        return chatRepository.value
    }


    fun getTextToSpeechHelper(): TextToSpeechHelper {
        return textToSpeechHelper.value
    }
   
    fun loadGreetingMessages(config: IBotChatWindowConfig?) {
        val viewModelHistory = historyLazy.value
        val greetingMessages =
            config?.greetingMessageWithHeader?.messages?.map { greetingMessageItem ->
                IMessageItem(
                    msg = greetingMessageItem.message,
                    messageStatus = true,
                    timePoint = greetingMessageItem.date,
                    isGreetingMessage = true,
                    showDate = false
                )
            }
        // A null config or message list keeps the existing chat items, while an empty message list
        // clears them.
        greetingMessages?.let {
            chatItems2.clear()
            chatItems2.addAll(it)
        }
    }

    fun prepareActionbarTitle(config: IBotChatWindowConfig): String {
        // While a live agent is connected the agent name is used as the title, and a missing name
        // gives an empty string rather than falling back to the toolbar title.
        return if (ILiveChatDataContainer.ILiveChatStatus.CONNECTED == liveChatStatus) {
            liveChatData?.agentName ?: ""
        } else {
            config.toolbarTitle ?: ""
        }
    }

    /**
     * Missing colors come back as empty strings, so callers have to handle "" as no color set.
     */
    fun getBotThemeColor(config: IBotChatWindowConfig): String {
        return config.botThemColor ?: ""
    }

    fun getBotBackgroundColor(config: IBotChatWindowConfig): String {
        return config.botBgColor ?: ""
    }

    fun getHeaderTextColor(config: IBotChatWindowConfig): String {
        return config.headerTextColor ?: ""
    }
    fun getLogoBitmap(config: IBotChatWindowConfig?): Bitmap? {
        return config?.logo
    }

    companion object {
        fun updateFormFileItem(
            viewModel: ChatViewModel,
            file: File?,
            mimeType: String?,
            originalName: String?,
            uri: Uri?,
            errorMessage: String?,
            item: IFormFileItem?,
            view: FormFileUploadView?
        ) {
            // With a null item nothing happens, not even the view update.
            item?.let { formItem ->
                try {
                    val existingFile = formItem.file
                    // The whole parent directory of the previous file is removed, not just the
                    // file, so anything else stored beside it is lost too.
                    if (existingFile != null) {
                        val parent = existingFile.parentFile
                        if (parent != null && parent.exists()) {
                            parent.deleteRecursively()
                        }
                    }
                } catch (e: Exception) {
                    // A failed cleanup of the previous file does not stop the update
                }
                // The fields are assigned even when the cleanup above threw, and null arguments
                // clear the matching fields.
                formItem.file = file
                formItem.mimeType = mimeType
                formItem.fileOriginalName = originalName
                formItem.fileUri = uri
                formItem.errorMessage = errorMessage
                view?.let {
                    val binding = it.binding
                    // The view shows the name just stored on the item, so a null originalName
                    // leaves the input with no name.
                    val name = formItem.fileOriginalName
                    binding?.fileNameInput?.setText(name)
                    it.setError(formItem)
                }
            }
        }

        suspend fun checkConnection(viewModel: ChatViewModel): Boolean {
            // A connected socket returns at once, otherwise the result comes from awaitConnect and
            // the call suspends until it finishes.
            return if (viewModel.liveChatSocket.connected()) true else
                viewModel.awaitConnect(viewModel.liveChatSocket)
        }
        fun resetDropDownItems(viewModel: ChatViewModel, item: ITabularInfoChildItem) {
            val dropDownItems = arrayListOf<ITabularDropDownItem>()
            val dropDownItem = ITabularDropDownItem(
                null, null
            )
            // The list gets exactly one placeholder entry and the selection points at it, which
            // marks the child as unselected for submitTabularInfo.
            dropDownItems.add(dropDownItem)
            item.items = dropDownItems
            item.selectedPosition = 0
        }

        suspend fun submitTabularInfo(
            viewModel: ChatViewModel,
            item: ITabularInfoItem,
            value: String,
            updatedValue: String
        ) {
            // enVariables is keyed by enHeading and transVariables by heading, so one selection
            // can land under different keys in the two maps.
            val enVariables = hashMapOf<String, String>()
            val transVariables = hashMapOf<String, String>()
            item.childItems?.forEach {
                // Children with selectedPosition 0 are skipped, so slot 0 of items is never
                // submitted; resetDropDownItems fills that slot with an all-null entry.
                if (it.selectedPosition > 0) {
                    val enHeading = it.enHeading
                    val items = it.items
                    if (enHeading != null && items != null) {
                        // selectedPosition indexes items directly, so it must be below items.size
                        // or the lookup throws.
                        val dropDownItem =
                            items[it.selectedPosition]
                        val enVal = dropDownItem?.enVal
                        if (enVal != null) {
                            // A later child with the same enHeading overwrites the earlier value
                            // in the map.
                            enVariables[enHeading] = enVal
                        }
                    }
                    val heading = it.heading
                    val items2 = it.items
                    if (heading != null && items2 != null) {
                        val dropDownItem =
                            items2[it.selectedPosition]
                        val transVal = dropDownItem?.transVal
                        if (transVal != null) {
                            transVariables[heading] = transVal
                        }
                    }
                }
            }

            viewModel.getSocketListener().submitFormWithList(
                environmentHeadings = item.childItems?.map { it.enHeading ?: "" },
                inputId = item.inputId,
                botTagId = viewModel.botConfig?.intId,
                justMap = item.isMapEnabled,
                journeyId = item.journeyId,
                sessionId = viewModel.getBotRepository().getStoredId(),
                highlightedMsgId = item.messageType,
                forMsgId = item.msgId,
                rawVal = value,
                responseId = item.responseId,
                responseParams = item.responseParams,
                enVariables = enVariables,
                transVariables = transVariables,
                userId = viewModel.getConversationRepository().getUserId(),
                refreshed = viewModel.getConversationRepository().refreshSession(),
                journey_name = item.journeyName,
                updated_val = updatedValue
            )
        }

        fun setVoicePlayingForItem(
            viewModel: ChatViewModel,
            uuid: String,
            isPlaying: Boolean,
            chatItems2: ArrayList<IChatItem>
        ) {
            // Every item with a matching uuid is updated, not just the first.
            chatItems2.forEachIndexed { index, item ->
                if (item.uuid == uuid) {
                    // Items of other types with a matching uuid are left unchanged.
                    when(item){
                        is IMessageItem -> {
                            // The copy replaces the item in the list instead of setting the flag
                            // on it, so a holder of the old reference does not see the new
                            // voicePlaying value.
                            val mutableAnswer = item.makeACopy()
                            (mutableAnswer as IMessageItem).voicePlaying = isPlaying
                            chatItems2[index] = mutableAnswer
                        }
                        is IMessagesItem -> {
                            val mutableAnswer = item.makeACopy()
                            (mutableAnswer as IMessagesItem).voicePlaying = isPlaying
                            chatItems2[index] = mutableAnswer
                        }
                    }
                }
            }
        }
        fun postMediaRetry(
            viewModel: ChatViewModel,
            lastLocalFileUri: Uri?,
            lastFailure: ILiveChatMediaUploadFailure?
        ) {
            // The two unnamed flags are passed by position, so they rely on the parameter order of
            // ILiveChatMediaData.
            viewModel.liveChatMediaData.postValue(
                ILiveChatMediaData(
                    retryItem = true,
                    false,
                    false,
                    mediaData = ILiveChatMediaRetryData(
                        localFileUri = lastLocalFileUri,
                        lastFailure = lastFailure
                    )
                )
            )
        }
        fun setFeedbackLoading(viewModel: ChatViewModel, isLoading: Boolean) {
            val liveData = viewModel.feedbackRequest
            // The current value is changed in place and posted again, so observers are told even
            // though the object is the same; when no request is held, null is posted.
            val feedbackRequestReceived = liveData.value
            feedbackRequestReceived?.loading = isLoading
            liveData.postValue(feedbackRequestReceived)
        }
    }
}
