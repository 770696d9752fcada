package app.chat2

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessageWithHeader
import ai.lanromex.openbot.model.pojos.internal.botsettings.ILanguage
import ai.lanromex.openbot.model.pojos.internal.chat.ICarousalImageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemOption
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemsContainer
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem
import ai.lanromex.openbot.model.pojos.internal.history.IHistoryContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import ai.lanromex.openbot.model.utils.helpers.TextToSpeechHelper
import ai.lanromex.openbot.model.utils.helpers.TextToSpeechHelper.SpeechCallback
import android.app.Application
import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import cache.CacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.ChatItemFactory
import mapper.GreetingItemFactory
import repository.AnalyticsRepository
import repository.BotSettingsRepository
import app.livechat.ChatHistoryRepositoryImpl
import repository.FeedbackRepository
import repository.FormRepository
import app.livechat.LanguageStore
import app.livechat.SessionStore
import app.text.Validators
import java.util.Date

// Holds the chat fields, the constructor and helpers that apply the bot
// configuration, history, messages and pending items.
class ChatViewModel(application: Application) : BaseChatViewModel(application), SocketViewModel.ChatEventListener,
    SpeechCallback {

    /**
     * Shared by every instance through the companion object, not reset per view model.
     */
    companion object {
        @JvmField
        var sequenceNumber: Int = 0
    }

    enum class ConnectionError {
        NETWORK_FAILURE,
        SERVER_FAILURE
    }

    var typingIndicatorVisible: Boolean = false

    var arguments: Bundle? = null

    private val botRepository = lazy {
        SessionStore(Dispatchers.Default, Dispatchers.IO, cacheManager.value)
    }
    private val configLoader = lazy {
        ChatHistoryRepositoryImpl(Dispatchers.IO, ChatItemFactory(), getSharedRepository())
    }
    private val botSettingsLazy = lazy { BotSettingsRepository() }
    private val analyticsRepository = lazy { AnalyticsRepository() }
    private val chatRepository = lazy {
        LanguageStore(Dispatchers.Default, cacheManager.value)
    }
    val feedbackLazy = lazy { FeedbackRepository() }
    private val formLazy = lazy { FormRepository() }
    private val historyLazy = lazy { GreetingItemFactory() }
    private val textToSpeechHelperLazy = lazy { TextToSpeechHelper(this) }

    /**
     * Declared after the lazies that read it, but those lambdas only run on first use, by which
     * time this property has been initialised.
     */
    private val cacheManager = lazy { CacheManager(application) }

    private val chatItems = ArrayList<IChatItem>()
    private val greetingItems = ArrayList<IChatItem>()
    /**
     * Initial capacity only; the list still grows past 100.
     */
    private val historyItems = ArrayList<IChatItem>(100)
    private val currentItems = ArrayList<IChatItem>(100)

    val chatItemsData = MutableLiveData<IChatItemsContainer?>()

    val chatItemsLiveData: LiveData<IChatItemsContainer?> = chatItemsData


    val greetingData = MutableLiveData<IGreetingMessageWithHeader?>()
    val greetingLiveData: LiveData<IGreetingMessageWithHeader?> = greetingData

    val connectionState2 = MutableLiveData<ConnectionError?>()
    val inputEnabledData = MutableLiveData<Boolean>()
    val inputEnabledLiveData: LiveData<Boolean> = inputEnabledData

    val _botConfigLiveData = MutableLiveData<IBotChatWindowConfig>()

    val botConfigLiveData: LiveData<IBotChatWindowConfig> = _botConfigLiveData

    /**
     * These maps recompute every UI property from one config emission, so posting a config updates
     * the title, colours, logo and quick menu together.
     */
    val actionbarTitleLiveData = Transformations.map(_botConfigLiveData, this::prepareActionbarTitle)
    val themeColorLiveData = Transformations.map(_botConfigLiveData, this::prepareThemeColor)
    val bgColorLiveData = Transformations.map(_botConfigLiveData, this::prepareBgColor)
    val headerTextColorLiveData = Transformations.map(_botConfigLiveData, this::prepareHeaderTextColor)
    val actionbarLogoLiveData = Transformations.map(_botConfigLiveData, this::prepareActionbarLogo)
    val quickMenuLiveData = Transformations.map(_botConfigLiveData, this::prepareQuickMenu)

    private val languageData = MutableLiveData<ILanguage?>()
    val languageLiveData: LiveData<ILanguage?> = languageData

    private val loadingData = MutableLiveData<Boolean?>()
    val loadingLiveData: LiveData<Boolean?> = loadingData

    val liveChatStatusData = MutableLiveData<ILiveChatDataContainer.ILiveChatStatus?>()
    val liveChatStatusLiveData: LiveData<ILiveChatDataContainer.ILiveChatStatus?> = liveChatStatusData

    private val liveChatMediaData = MutableLiveData<ILiveChatMediaData?>()
    val liveChatMediaLiveData: LiveData<ILiveChatMediaData?> = liveChatMediaData

    private val feedbackRequest = MutableLiveData<ILiveChatFeedbackRequest?>()
    val liveChatFeedbackLiveData: LiveData<ILiveChatFeedbackRequest?> = feedbackRequest

    private val botFeedbackData = MutableLiveData<IBotFeedbackRequest?>()
    val botFeedbackLiveData: LiveData<IBotFeedbackRequest?> = botFeedbackData

    private val pendingFeedbackData = MutableLiveData<IBotFeedbackRequest?>()
    val pendingFeedbackLiveData: LiveData<IBotFeedbackRequest?> = pendingFeedbackData

    var currentLanguage: ILanguage? = null
    var languageList: List<ILanguage>? = null

    private lateinit var config: IBotChatWindowConfig

    var botChatWindowConfig: IBotChatWindowConfig? = null
    var reconnectPending: Boolean? = null
    private var chatSessionId: String? = null
    var liveChatData: ILiveChatData? = null
    private var liveChatStatus: ILiveChatDataContainer.ILiveChatStatus? = null
    var currentJob: Job? = null

    /**
     * Unlimited capacity means sending a job never suspends, however many are queued behind a slow
     * one.
     */
    private val jobChannel = Channel<Job>(Channel.UNLIMITED)

    init {
        // Queued jobs are run one after another.
        viewModelScope.launch(Dispatchers.Default) {
            // The loop ends only when the channel is closed; each queued job is awaited before the
            // next is taken, so jobs sent here finish in the order they were sent.
            for (job in jobChannel) {
                job.join()
            }
        }
        setChatEventListener(this)
    }

    /**
     * Runs on a background dispatcher, so LiveData updates here use postValue rather than
     * setValue.
     */
    private suspend fun applyBotConfig(botConfig: IBotChatWindowConfig?, scroll: Boolean) {
        chatSessionId = botConfig?.greetingJourney
        languageList = botConfig?.languageData
        botChatWindowConfig = botConfig
        // The helper is passed as the init listener, so it learns when the engine is ready; a new
        // engine is created on every call with speech enabled.
        if (botConfig != null && botConfig.enableSpeech) {
            val helper = getTextToSpeechHelper()
            val application = getApplication<Application>()
            helper.textToSpeech = TextToSpeech(application, helper)
        }
        val languageCode = botConfig?.defaultILanguage?.languageCode
        if (languageCode != null) {
            getBotRepository().changeLanguage(languageCode)
        }
        // A null config is posted too, so observers see the config cleared.
        _botConfigLiveData.postValue(botConfig)
        // Greeting items are rebuilt from scratch each time, so applying a config twice never
        // duplicates them.
        greetingItems.clear()
        val items = ArrayList<IChatItem>()
        val greetingMessage = botConfig?.greetingMessage
        // A plain greeting takes precedence; the carousel greeting is used only when no plain
        // greeting is set.
        if (greetingMessage != null) {
            items.addAll(greetingMessage.messages.map {
                IMessageItem(it.message, true, date = it.date, isFromHistory = false, showBotIcon = true)
            })
        } else {
            val carousalGreetingMessage = botConfig?.carousalGreetingMessage
            if (carousalGreetingMessage != null) {
                items.add(
                    ICarousalImageItem(
                        carousalGreetingMessage.headerMessage,
                        carousalGreetingMessage.messages.map { it.message },
                        carousalGreetingMessage.greetingCarousalImages ?: emptyList(),
                        carousalGreetingMessage.color,
                        Date(),
                        false,
                        true
                    )
                )
            }
        }
        var optionsItem: IMultipleOptionsItem? = null
        if (botConfig != null) {
            val topJrItems = botConfig.topJrItems
            if (topJrItems != null) {
                // Only journeys with a topic are offered as options.
                val options = topJrItems
                    .filter { !it.newTopic.isNullOrBlank() }
                    .map { IChatItemOption(it.newTopic ?: "", it.newTag ?: false, it) }
                // With no usable journeys no options item is added, rather than an empty one.
                if (options.isNotEmpty()) {
                    optionsItem = IMultipleOptionsItem(
                        options, botConfig.optionsStyle, botConfig.topJourneyHeader, Date(), false, true
                    )
                }
            }
        }
        if (optionsItem != null) {
            items.add(optionsItem)
        }
        greetingItems.addAll(items)
        postChatItems(scroll, null)
    }

    private suspend fun updateLanguage(botConfig: IBotChatWindowConfig?) {
        val liveData = languageData
        liveData.postValue(findLanguage(botConfig))
    }

    private fun setInputEnabled(enabled: Boolean) {
        inputEnabledData.postValue(enabled)
    }

    private fun loadBotConfig(botConfig: IBotChatWindowConfig?, scroll: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            applyBotConfig(botConfig, scroll)
        }
    }

    /**
     * A null history list leaves the current history untouched, while an empty list clears it.
     */
    private fun onHistoryLoaded(container: IHistoryContainer) {
        val loadedItems = container.historyItems
        if (loadedItems != null) {
            historyItems.clear()
            historyItems.addAll(loadedItems)
            postChatItems(true, null)
        }
        val liveChatItem = container.liveChatItem
        if (liveChatItem != null) {
            // Resuming live chat runs in its own coroutine so history display is not held up by
            // it.
            viewModelScope.launch {
                resumeLiveChat(liveChatItem)
            }
        }
        val request = container.feedbackRequest
        if (request != null) {
            feedbackRequest.postValue(request)
        }
    }

    /**
     * Reposting the list lets the indicator appear or disappear at once, scrolled to the end.
     */
    private fun setTypingIndicator(visible: Boolean) {
        typingIndicatorVisible = visible
        postChatItems(true, null)
    }

    /**
     * A blank string is rejected before the connection check, so it is never sent even when
     * connected; other payload types skip the blank check.
     */
    private suspend fun sendMessage(data: Any, text: String?): Boolean {
        if (data is String && data.isBlank()) {
            return false
        }
        if (!isConnected()) {
            return false
        }
        return withContext(Dispatchers.Default) {
            emitMessage(data, text)
        }
    }

    /**
     * Returns null when there is no text or sanitising yields null; otherwise the item is also
     * spoken in the background, without waiting.
     */
    private fun createBotMessage(text: String?, showBotIcon: Boolean): IMessageItem? {
        val message = if (text == null) null else Validators.sanitize(text)
        if (message == null) {
            return null
        }
        val item = IMessageItem(message, true, date = Date(), isFromHistory = false, showBotIcon = showBotIcon)
        viewModelScope.launch(Dispatchers.Default) {
            speakItem2(item, false)
        }
        return item
    }

    /**
     * Items are replaced by copies rather than changed in place, so a container already handed to
     * observers keeps its old state. Only the first item with a matching uuid is updated.
     */
    private fun updatePendingData(uuid: String?, pendingData: Any?) {
        if (uuid != null) {
            for ((index, item) in currentItems.withIndex()) {
                if (item.uuid == uuid) {
                    val copy = item.makeACopy()
                    copy.pendingData = pendingData
                    currentItems[index] = copy
                    break
                }
            }
            // The list is reposted even when no item matched, without scrolling.
            postChatItems(false, null)
        }
    }

}
