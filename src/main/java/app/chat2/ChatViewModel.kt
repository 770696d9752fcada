/*
 * Drives a chat screen by turning the bot's window configuration, fetched history, socket payloads
 * and the user's sends into one list of chat items that the UI observes through LiveData. Four
 * backing lists (greeting messages, greeting items, history and the live conversation) are merged
 * by updateChatItems into a fresh container. Any change to one of those lists shows only after
 * that call. Sends go through the session and language stores to the socket repository, and form
 * submits and every incoming socket message restart the feedback timer. Text-to-speech, live-agent
 * chat, media uploads and language switching share the same fields, with most work launched in
 * viewModelScope on background dispatchers.
 */
package app.chat2

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.ChatResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.LiveChatResponse
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessageWithHeader
import ai.lanromex.openbot.model.pojos.internal.botsettings.ILanguage
import ai.lanromex.openbot.model.pojos.internal.botsettings.IOptionsStyle
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuItem
import ai.lanromex.openbot.model.pojos.internal.chat.IBotLoadingItem
import ai.lanromex.openbot.model.pojos.internal.chat.ICarousalImageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatConflictChildItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemOption
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemsContainer
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem
import ai.lanromex.openbot.model.pojos.internal.chat.IPendingMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularDropDownItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoChildItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem
import ai.lanromex.openbot.model.pojos.internal.history.IField
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.history.IHistoryContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaRetryData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaUploadFailure
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import ai.lanromex.openbot.model.utils.helpers.TextToSpeechHelper
import ai.lanromex.openbot.model.utils.helpers.TextToSpeechHelper.SpeechCallback
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.adapter.ChatAdapter
import app.chat.ChatItemFactory
import app.chat.service.ConversationApi
import app.chat.service.LanguageApi
import app.chat2.NetworkStateViewModel.ConnectionState
import app.files.FileMetadataLoader
import app.files.UriCopier
import app.livechat.BotFeedbackRepositoryImpl
import app.livechat.ChatConfigRepositoryImpl
import app.livechat.ChatHistoryRepositoryImpl
import app.livechat.FormSubmitRepository
import app.livechat.LanguageStore
import app.livechat.SessionStore
import app.prefs.PreferencesStore
import app.text.Validators
import app.text.showToast
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.io.deleteRecursively
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import views.FormFileUploadView

// Holds the chat fields, the constructor and helpers that apply the bot
// configuration, history, messages and pending items.
class ChatViewModel(application: Application) : ChatSocketViewModel(application), ChatEventListener,
    SpeechCallback {

    companion object {
        @JvmField
        var sequenceNumber: Int = 0
    }

    /**
     * Chosen by clearChatItems from the device's network state: SERVER_FAILURE when an active
     * network with Wi-Fi, cellular or Ethernet transport exists, NETWORK_FAILURE otherwise.
     * onConnectionStateChanged reloads history only after NETWORK_FAILURE.
     */
    enum class ConnectionError {
        NETWORK_FAILURE,
        SERVER_FAILURE
    }

    /**
     * Written by setTypingIndicator, which also reposts the list scrolled to the bottom.
     */
    var typingIndicatorVisible: Boolean = false

    /**
     * Passed unchanged as the last argument of fetchHistory in loadHistory; it may stay null.
     */
    var arguments: Bundle? = null

    /**
     * Backs getConversationRepository, so every user id, session token, session refresh and socket
     * id call in this class goes to this one instance, built on first use.
     */
    private val sessionStore = lazy {
        SessionStore(Dispatchers.Default, Dispatchers.IO, preferencesStore.value)
    }
    /**
     * Built on first use inside loadHistory's coroutine, with its own ChatItemFactory, separate
     * from the factories below.
     */
    private val historyRepository = lazy {
        ChatHistoryRepositoryImpl(Dispatchers.IO, ChatItemFactory(), getLiveChatRepo())
    }
    val formSubmitLazy = lazy { FormSubmitRepository(Dispatchers.IO) }
    /**
     * Read here only by changeLanguage, to fetch the window config for a newly chosen language.
     */
    private val chatConfigRepository = lazy { ChatConfigRepositoryImpl(Dispatchers.IO) }
    /**
     * Backs getLanguageRepository, which supplies the current and previous language codes sent
     * with submits and keeps the default and current codes set in this class.
     */
    private val languageStore = lazy {
        LanguageStore(Dispatchers.Default, preferencesStore.value)
    }
    val feedbackLazy = lazy { BotFeedbackRepositoryImpl(Dispatchers.IO) }
    val itemFactoryLazy = lazy { ChatItemFactory() }
    /**
     * The helper is given this view model, which implements SpeechCallback; applyBotConfig
     * attaches a new engine to it whenever speech is enabled.
     */
    private val textToSpeechHelperLazy = lazy { TextToSpeechHelper(this) }

    private val preferencesStore = lazy { PreferencesStore(application) }

    /**
     * Returned by chatItemFactory(); a different instance from itemFactoryLazy, which
     * sendLiveChatForm reads.
     */
    private val chatItemFactoryDelegate = lazy { ChatItemFactory() }

    /**
     * Rebuilt by loadGreetingMessages from the config's greeting header; these items come first in
     * every merged list.
     */
    val greetingMessageItems = ArrayList<IChatItem>()
    /**
     * Replaced as a whole by applyBotConfig under the instance lock, never appended to.
     */
    val greetingItems = ArrayList<IChatItem>()
    /**
     * Replaced by onHistoryLoaded. loadHistory skips the fetch while this list is non-empty, so
     * history is fetched at most once per view model once it has items.
     */
    val historyItems = ArrayList<IChatItem>()
    /**
     * The live conversation: sends, agent and customer messages and live chat forms append here,
     * while updatePendingData, addItem, clearLiveChatOptions and the voice helpers replace entries
     * in place by copies.
     */
    val chatItems = ArrayList<IChatItem>()
    /**
     * The live chat list under the name updatePendingData uses; the user's bubbles land there.
     */
    private val currentItems = chatItems

    /**
     * Posted only by updateChatItems, each time with a newly built container.
     */
    val chatItemsData = MutableLiveData<IChatItemsContainer?>()

    val chatItemsLiveData: LiveData<IChatItemsContainer?> = chatItemsData


    val greetingData = MutableLiveData<IGreetingMessageWithHeader?>()
    val greetingLiveData: LiveData<IGreetingMessageWithHeader?> = greetingData

    /**
     * Set to null at the start of each connected loadHistory and to a failure kind by
     * clearChatItems.
     */
    val connectionError = MutableLiveData<ConnectionError?>()
    /**
     * Set true when a connected history load starts and false once its response arrives or it
     * fails.
     */
    val inputEnabledData = MutableLiveData<Boolean>()
    val inputEnabledLiveData: LiveData<Boolean> = inputEnabledData

    /**
     * Each post here also recomputes the six mapped values below for their active observers.
     */
    val _botConfigLiveData = MutableLiveData<IBotChatWindowConfig>()

    val botConfigLiveData: LiveData<IBotChatWindowConfig> = _botConfigLiveData

    /**
     * Mapping functions run on the main thread when a config is posted; the title reads
     * liveChatStatus at that moment, so a later status change shows only after the next config
     * post.
     */
    val actionbarTitleLiveData = Transformations.map(_botConfigLiveData, this::prepareActionbarTitle)
    val themeColorLiveData = Transformations.map(_botConfigLiveData, this::getBotThemeColor)
    val bgColorLiveData = Transformations.map(_botConfigLiveData, this::getBotBackgroundColor)
    val headerTextColorLiveData = Transformations.map(_botConfigLiveData, this::getHeaderTextColor)
    val actionbarLogoLiveData = Transformations.map(_botConfigLiveData, this::getLogoBitmap)
    val quickMenuLiveData = Transformations.map(_botConfigLiveData, this::extractQuickMenuItems)

    private val languageData = MutableLiveData<ILanguage?>()
    val languageLiveData: LiveData<ILanguage?> = languageData

    private val loadingData = MutableLiveData<Boolean?>()
    val loadingLiveData: LiveData<Boolean?> = loadingData

    val liveChatStatusData = MutableLiveData<ILiveChatDataContainer.ILiveChatStatus?>()
    val liveChatStatusLiveData: LiveData<ILiveChatDataContainer.ILiveChatStatus?> = liveChatStatusData

    val liveChatMediaData = MutableLiveData<ILiveChatMediaData?>()
    val liveChatMediaLiveData: LiveData<ILiveChatMediaData?> = liveChatMediaData

    /**
     * Filled from history by onHistoryLoaded; setFeedbackLoading changes the held object and
     * reposts it.
     */
    val feedbackRequest = MutableLiveData<ILiveChatFeedbackRequest?>()
    val liveChatFeedbackLiveData: LiveData<ILiveChatFeedbackRequest?> = feedbackRequest

    /**
     * Posted when the message counter reaches zero or the feedback timer runs out.
     */
    val botFeedbackData = MutableLiveData<IBotFeedbackRequest?>()
    val botFeedbackLiveData: LiveData<IBotFeedbackRequest?> = botFeedbackData

    val pendingFeedbackData = MutableLiveData<IBotFeedbackRequest?>()
    val pendingFeedbackLiveData: LiveData<IBotFeedbackRequest?> = pendingFeedbackData

    /**
     * Holds the language shown before a switch, so changeLanguage can post it back if the switch
     * fails.
     */
    var currentLanguage: ILanguage? = null
    var languageList: List<ILanguage>? = null

    /**
     * Source of the bot ids, feedback thresholds and greetings used by every send; set by
     * applyBotConfig and again at the end of a successful changeLanguage.
     */
    var botConfig: IBotChatWindowConfig? = null

    /**
     * When true, a new socket id runs the greeting journey and a CONNECTED state re-applies the
     * config; this class only reads it.
     */
    var reconnectPending: Boolean? = null
    var chatSessionId: String? = null
    var liveChatData: ILiveChatData? = null
    /**
     * READY, QUEUED and CONNECTED decide what refreshChat does; CONNECTED also routes user input
     * to the agent in emitMessage and makes the agent's name the action bar title.
     */
    var liveChatStatus: ILiveChatDataContainer.ILiveChatStatus? = null
    var currentJob: Job? = null

    /**
     * While true, each merged list ends with one loading row.
     */
    var busy = false
    var savedState: Bundle? = null

    /**
     * Jobs for "tab_info" are queued here unstarted (CoroutineStart.LAZY); UNLIMITED capacity
     * means trySend never fails for lack of room, so no message is dropped.
     * Unlimited capacity means sending a job never suspends, however many are queued behind a slow
     * one.
     */
    val jobChannel = Channel<Job>(Channel.UNLIMITED)

    init {
        // Queued jobs are run one after another.
        viewModelScope.launch(Dispatchers.Default) {
            for (job in jobChannel) {
                // join starts a lazy job and suspends until it ends, so each tab_info handler
                // begins only after the one sent before it has finished; the loop runs until
                // viewModelScope is cancelled.
                job.join()
            }
        }
        setStateChangeListener(this)
    }

    /**
     * Applies a config in a fixed order: session id and language list, speech engine, default
     * language code, config post, then the greeting items and a list repost. A null config clears
     * botConfig and the greeting items and posts null. A plain greeting message takes precedence
     * over the carousel greeting, and journey options follow either.
     */
    suspend fun applyBotConfig(botConfig: IBotChatWindowConfig?, scroll: Boolean) {
        chatSessionId = botConfig?.greetingJourney
        languageList = botConfig?.languageData
        this.botConfig = botConfig
        // The helper is passed as the init listener, so it learns when the engine is ready; a new
        // engine is created on every call with speech enabled, after the old one is shut down.
        if (botConfig != null && botConfig.enableSpeech) {
            val helper = getTextToSpeechHelper()
            val application = getApplication<Application>()
            helper.textToSpeechEngine?.shutdown()
            helper.textToSpeechEngine = TextToSpeech(application, helper)
        }
        // Only a non-null default code is saved, so a config without one keeps the stored default.
        val languageCode = botConfig?.defaultILanguage?.languageCode
        if (languageCode != null) {
            getLanguageRepository().saveDefaultLanguage(languageCode)
        }
        _botConfigLiveData.postValue(botConfig)
        val items = ArrayList<IChatItem>()
        val greetingMessage = botConfig?.greetingMessage
        if (greetingMessage != null) {
            items.addAll(greetingMessage.messages.map {
                IMessageItem(it.message, true, date = it.date, isHistoryItem = false, isBotItem = true)
            })
        } else {
            val carousalGreetingMessage = botConfig?.carousalGreetingMessage
            if (carousalGreetingMessage != null) {
                // Used only when there is no plain greeting message; a null image list becomes an
                // empty mutable one and the item is stamped with the current time.
                items.add(
                    ICarousalImageItem(
                        carousalGreetingMessage.headerMessage,
                        carousalGreetingMessage.messages.map { it.message },
                        carousalGreetingMessage.greetingCarousalImages.orEmpty().toMutableList(),
                        carousalGreetingMessage.color,
                        Date(),
                        false,
                        true
                    )
                )
            }
        }
        // Example: three top journeys with topics "A", blank and "B" give two options, "A" and
        // "B". A null newTag counts as false, and when every topic is blank no options item is
        // added at all.
        var optionsItem: IMultipleOptionsItem? = null
        if (botConfig != null) {
            val topJrItems = botConfig.topJrItems
            if (topJrItems != null) {
                // Only journeys with a topic are offered as options.
                val options = topJrItems
                    .filter { !it.newTopic.isNullOrBlank() }
                    .map { IChatItemOption(it.newTopic ?: "", it.newTag ?: false, it) }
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
        // Greeting items are rebuilt from scratch each time, under the lock the snapshot takes, so
        // applying a config twice never duplicates them.
        synchronized(this) {
            greetingItems.clear()
            greetingItems.addAll(items)
        }
        updateChatItems(scroll, null)
    }

    suspend fun updateLanguage(botConfig: IBotChatWindowConfig?) {
        languageData.postValue(resolveDefaultLanguage(botConfig))
    }

    private fun setInputEnabled(enabled: Boolean) {
        inputEnabledData.postValue(enabled)
    }

    /**
     * Fire and forget: the caller returns before the greeting items are rebuilt and the list is
     * reposted.
     */
    private fun loadBotConfig(botConfig: IBotChatWindowConfig?, scroll: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            applyBotConfig(botConfig, scroll)
        }
    }

    /**
     * A null item list keeps the current history. A live chat item is handed to
     * ConnectLiveChatAction on the main dispatcher, and a feedback request from history is posted
     * for the screen.
     */
    private fun onHistoryLoaded(container: IHistoryContainer) {
        val loadedItems = container.historyItems
        if (loadedItems != null) {
            historyItems.clear()
            historyItems.addAll(loadedItems)
            updateChatItems(true, null)
        }
        val liveChatItem = container.liveChatItem
        if (liveChatItem != null) {
            viewModelScope.launch {
                ConnectLiveChatAction(this@ChatViewModel, liveChatItem).execute()
            }
        }
        val request = container.feedbackRequest
        if (request != null) {
            feedbackRequest.postValue(request)
        }
    }

    private fun setTypingIndicator(visible: Boolean) {
        typingIndicatorVisible = visible
        updateChatItems(true, null)
    }

    /**
     * A blank string is rejected before any network check; non-string data such as media always
     * goes on to the check, which returns false with a toast when offline.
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
     * Blank or null text gives null. Otherwise the item is queued for speech in the background
     * without flushing earlier speech, and the caller gets it back at once.
     */
    private fun createBotMessage(text: String?, showBotIcon: Boolean): IMessageItem? {
        val message = if (text == null) null else Validators.nullIfBlank(text)
        if (message == null) {
            return null
        }
        val item = IMessageItem(message, true, date = Date(), isHistoryItem = false, isBotItem = showBotIcon)
        viewModelScope.launch(Dispatchers.Default) {
            speakChatItem(item, false)
        }
        return item
    }

    /**
     * The first item with this uuid is replaced by a copy carrying pendingData, so observers
     * receive a new object rather than a changed one. The list is reposted without scrolling even
     * if nothing matched; a null uuid does nothing.
     */
    fun updatePendingData(uuid: String?, pendingData: Any?) {
        if (uuid != null) {
            for ((index, item) in currentItems.withIndex()) {
                if (item.uuid == uuid) {
                    val copy = item.makeACopy()
                    copy.pendingData = pendingData
                    currentItems[index] = copy
                    break
                }
            }
            updateChatItems(false, null)
        }
    }

    /**
     * posts a form entry and returns whether it was accepted
     */
    suspend fun sendMessage(
        event: String,
        text: String,
        label: String?,
        addToChatPanel: Boolean?,
        from: String?
    ): Boolean {
        var res = false
        val userId = getConversationRepository().getUserId()
        val sessionToken = getConversationRepository().getSessionToken()
        // A null refreshed session ends the send without calling the socket, yet the counter,
        // timer and greeting are handled exactly as after a completed submit.
        val token = getConversationRepository().refreshSession()
        if (token != null) {
            res = getSocketRepository().submitForm(
                event,
                text,
                label,
                addToChatPanel,
                from,
                botConfig?.botId,
                botConfig?.intId,
                botConfig?.intName,
                userId,
                token,
                sessionToken,
                getLanguageRepository().getPreviousLanguage(),
                getLanguageRepository().getLanguage()
            )
        } else {
            updateFeedbackCounter()
            restartFeedbackTimer(false)
            clearGreeting()
            return false
        }
        // The current language becomes the previous one only after a submit that was accepted,
        // so a failed submit sends the same pair on the next try.
        if (res) {
            getLanguageRepository().savePreviousLanguage()
        }
        updateFeedbackCounter()
        restartFeedbackTimer(false)
        clearGreeting()
        return res
    }

    /**
     * Acts only while a greeting header is shown: it hides the header and rebuilds
     * greetingMessageItems from the current config, which reposts the list.
     */
    fun clearGreeting() {
        if (greetingData.value != null) {
            greetingData.postValue(null)
            loadGreetingMessages(botConfig)
        }
    }

    fun setLoading(busy: Boolean) {
        this.busy = busy
        updateChatItems(true)
    }

    /**
     * Example: in [A, B, C], inserting after B finds index 1, inserts at 2 and gives [A, B, X, C];
     * after C the index equals the size, so X is appended. If the anchor is missing, nothing is
     * inserted.
     */
    fun insertItemAfter(item: IChatItem, after: IChatItem, list: ArrayList<IChatItem>) {
        val afterIndex = list.indexOfFirst { it.uuid == after.uuid }.takeIf { it != -1 }?.inc()
        afterIndex?.let { index ->
            if (index < list.size) {
                list.add(index, item)
            } else {
                list.add(item)
            }
        }
    }

    /**
     * Only the first item with the same uuid is replaced; without a match the list is unchanged.
     */
    private fun replaceItem(item: IChatItem, list: ArrayList<IChatItem>) {
        for ((index, it) in list.withIndex()) {
            if (it.uuid == item.uuid) {
                list[index] = item
                break
            }
        }
    }

    /**
     * Nothing is spoken unless the config enables speech and the item is a message marked as a
     * voice message; every other item is ignored.
     */
    suspend fun speakItem(item: IChatItem, shouldSpeak: Boolean) {
        botConfig?.takeIf { it.enableSpeech }?.let {
            if (item is IMessageItem && item.isVoiceMessage) {
                speakChatItem(item, shouldSpeak)
            }
            if (item is IMessagesItem && item.isVoiceMessage) {
                speakChatItem(item, shouldSpeak)
            }
        }

    }

    /**
     * Returns whether a network is available; shows a toast otherwise.
     */
    fun isConnected(): Boolean {
        // Runs on the calling thread. On Android M and later the active network counts only if its
        // capabilities include Wi-Fi, cellular or Ethernet transport; earlier versions ask
        // activeNetworkInfo. The toast appears whenever the check fails.
        val cm =
            getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isWifiOn: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeWifi =
                cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
            activeWifi != null && (
                activeWifi.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    activeWifi.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    activeWifi.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                )
        } else {
            cm.activeNetworkInfo?.isConnected == true
        }
        if (!isWifiOn) {
            showToast(getApplication<Application>().resources.getString(R.string.no_internet))
            return false
        }
        return true
    }

    /**
     * Counts down showAfterMessages per submit. Example: 3 becomes 2, then 1, then 0, which is
     * stored and posts the request; a further submit gives -1, which changes nothing. A missing
     * request or threshold also gives -1.
     */
    private fun updateFeedbackCounter() {
        when (val count = (botConfig?.iBotFeedbackRequest?.showAfterMessages ?: 0) - 1) {
            in 1..Int.MAX_VALUE -> {
                botConfig?.iBotFeedbackRequest?.showAfterMessages = count
            }
            0 -> {
                botConfig?.iBotFeedbackRequest?.showAfterMessages = count
                botFeedbackData.postValue(botConfig?.iBotFeedbackRequest)
            }
            else -> {
            }
        }
    }

    private var feedbackTimerJob: Job? = null
    /**
     * With restart true it only restarts a timer that was created before, finished or not, so list
     * reposts keep pushing an existing prompt back; with false a timer starts regardless. Example:
     * showAfterSeconds 30 gives 30 one-second delays and then posts the request. A missing or zero
     * value cancels the old timer and starts none.
     */
    private fun restartFeedbackTimer(restart: Boolean) {
        if (restart && feedbackTimerJob == null) return
        try {
            feedbackTimerJob?.cancel()
        } catch (f: Exception) {
        }
        var timeLeft = 0
        botConfig?.iBotFeedbackRequest?.showAfterSeconds?.let {
            timeLeft = it
        }
        if (timeLeft > 0) {
            feedbackTimerJob = viewModelScope.launch(Dispatchers.Default) {
                while (timeLeft > 0) {
                    timeLeft -= 1
                    delay(1000)
                }
                botFeedbackData.postValue(botConfig?.iBotFeedbackRequest)
            }
        }
    }

    /**
     * Builds a fresh list on every call so observers never hold the backing lists; the order is
     * greetingMessageItems, greeting, history, then live chat, with the loading row always last.
     */
    fun updateChatItems(scrollToBottom: Boolean, action: (() -> Unit)? = null) {
        // The same lock guards applyBotConfig's replacement of greetingItems, so a snapshot never
        // sees that list half rebuilt.
        synchronized(this) {
            val items = arrayListOf<IChatItem>()
            items.addAll(greetingMessageItems)
            items.addAll(greetingItems)
            items.addAll(historyItems)

            items.addAll(chatItems)
            if (busy) {
                items.add(IBotLoadingItem())
            }
            chatItemsData.postValue(IChatItemsContainer(items, scrollToBottom))
            // The action runs inside the lock right after the post is queued, possibly before
            // observers receive it, since postValue hands the value to the main thread.
            action?.invoke()
            // Every repost pushes back a feedback timer that already exists.
            restartFeedbackTimer(true)
        }
    }

    /**
     * Each item still marked as playing is replaced by an unmarked copy; the result tells the
     * caller whether anything changed and a repost is worth doing.
     */
    fun clearVoicePlaying(listToUpdate: ArrayList<IChatItem>): Boolean {
        var isListUpdated = false
        listToUpdate.forEachIndexed { index, it ->
            if (it is IMessageItem && it.isVoicePlaying) {
                val newItem = it.makeACopy() as IMessageItem
                newItem.isVoicePlaying = false
                listToUpdate[index] = newItem
                isListUpdated = true
            } else if (it is IMessagesItem && it.isVoicePlaying) {
                val newItem = it.makeACopy() as IMessagesItem
                newItem.isVoicePlaying = false
                listToUpdate[index] = newItem
                isListUpdated = true
            }
        }
        return isListUpdated
    }

    /**
     * With shouldFlush, speech is stopped and playing flags are cleared before the check below, so
     * the item's own flag is read from the value passed in, not from the refreshed list.
     */
    suspend fun speakChatItem(chatItem: IChatItem, shouldFlush: Boolean) {
        val isVoicePlaying = (chatItem is IMessageItem && chatItem.isVoicePlaying) ||
            (chatItem is IMessagesItem && chatItem.isVoicePlaying)
        if (shouldFlush) {
            refreshChatItems()
        }
        // An item that is already playing is not spoken again
        if (isVoicePlaying) {
            return
        }
        if (chatItem is IMessageItem) {
            speak(chatItem.message, chatItem.isHtml, shouldFlush, chatItem.uuid)
        }
        if (chatItem is IMessagesItem) {
            // Every message is prefixed with ", ", so ["Hi", "Bye"] becomes ", Hi, Bye"; the later
            // trim removes only whitespace.
            var text = ""
            for (message in chatItem.messages) {
                text = text + ", " + message
            }
            speak(text, chatItem.isHtml, shouldFlush, chatItem.uuid)
        }
    }

    /**
     * Main-thread refresh runs to completion before the background refresh starts: speech is
     * stopped first, then the items still marked as playing are cleared.
     */
    suspend fun refreshChatItems() {
        withContext(Dispatchers.Main) {
            SpeechStopper(this@ChatViewModel).run()
        }

        withContext(Dispatchers.Default) {
            VoicePlayingClearer(this@ChatViewModel, null)()
        }
    }

    fun speak(
        message: String,
        isHtml: Boolean,
        shouldFlush: Boolean,
        utteranceId: String
    ) {
        val textToSpeechHelper = getTextToSpeechHelper()
        // If stopping the current speech throws, the call ends quietly with nothing queued.
        try {
            if (shouldFlush) {
                textToSpeechHelper.stop()
            }
        } catch (e: Exception) {
            return
        }

        try {
            if (message.isEmpty()) {
                return
            }
            var speechText = message
            // HTML is turned into plain text so tags are not read aloud: "<b>Hi</b> " becomes
            // "Hi".
            if (isHtml) {
                val tmpText = HtmlCompat.fromHtml(speechText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                speechText = tmpText.trimEnd().toString()
            }

            textToSpeechHelper.textToSpeechEngine?.apply {
                if (speechText.isBlank().not()) {
                    speak(
                        /* text = */ speechText.trim(),
                        /* queueMode = */ if (shouldFlush) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD,
                        /* params = */ null,
                        /* utteranceId = */ utteranceId
                    )
                }
            }

            // A one-second silence is queued after every non-empty message, even one whose HTML
            // came out blank, under an id built from the current time rather than the item's uuid.
            textToSpeechHelper.textToSpeechEngine?.apply {
                playSilentUtterance(
                    1000,
                    TextToSpeech.QUEUE_ADD,
                    Calendar.getInstance().timeInMillis.toString()
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Removes only the first item with this uuid; the parameter shadows the chatItems field, so
     * any list can be passed.
     */
    fun removeItemByUuid(uuid: String, chatItems: ArrayList<IChatItem>) {
        val iterator = chatItems.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().uuid == uuid) {
                iterator.remove()
                break
            }
        }
    }

    val hasQuickMenuItems: Boolean
        get() = botConfig?.quickMenuItems?.isNotEmpty() ?: false

    /**
     * Maps the picker's values onto selectLanguage: code as the index, message as the name and
     * actualMessage as the code. The connectivity toast appears on the calling thread before the
     * switch starts.
     */
    fun postMessage(
        code: Int,
        message: CharSequence?,
        actualMessage: String?
    ) {
        if (!isConnected()) {
            return
        }

        viewModelScope.launch(Dispatchers.Default) {
            selectLanguage(code, message, actualMessage)
        }
    }

    override fun onSocketIdChanged(socketId: String?) {
        viewModelScope.launch(Dispatchers.Default) {
            // The new id is stored before the pending check, so a greeting journey started here
            // runs with it in place.
            getConversationRepository().storeSessionId(socketId)
            // A greeting journey that found the connection down goes out once the socket has connected again.
            if (reconnectPending == true) GreetingJourneyCoroutine(this@ChatViewModel, botConfig, false).run()
        }
    }

    override fun onSpeechPlaying(utteranceId: String, isPlaying: Boolean) {
        // On the main thread, so a start and its end are applied in the order the engine reports them.
        viewModelScope.launch(Dispatchers.Main) {
            VoicePlayingUpdater(this@ChatViewModel, utteranceId, isPlaying).run()
        }
    }

    /**
     * The live chat socket's id is removed from the conversation store, while the main socket's id
     * is stored.
     */
    override fun onLCSocketIdChanged(socketId: String?) {
        viewModelScope.launch(Dispatchers.Default) {
            getConversationRepository().removeSessionId(socketId)
        }
    }

    /**
     * Deletes the whole parent directory, not only the file, of every form file item in any of the
     * four lists. Failures are ignored one file at a time, so one bad path does not stop the rest.
     */
    override fun onCleared() {
        super.onCleared()
        listOf(
            greetingMessageItems,
            greetingItems,
            historyItems,
            chatItems,
        ).flatten()
            .forEach { item ->
                if (item is IChatFormItem) {
                    item.formItemContainers.forEach { container ->
                        container.formsItems.forEach { formItem ->
                            if (formItem is IFormFileItem) {
                                val file = formItem.file
                                try {
                                    file?.parentFile?.run {
                                        if (exists()) {
                                            deleteRecursively()
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Ignore
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Routes socket payloads by channel. Chat and live chat payloads each get their own coroutine,
     * so two may be handled at once, while tab_info payloads go through jobChannel in arrival
     * order. Every channel, unknown ones included, starts the feedback timer afresh.
     */
    override fun onMessage(channel: String, response: String) {
        when (channel) {
            "chat" -> {
                viewModelScope.launch(Dispatchers.Default) {
                    ChatMessageLoader(this@ChatViewModel, response).run()
                }
                restartFeedbackTimer(false)
            }
            "tab_info" -> {
                // The job is created unstarted, so it runs only when the consumer loop in init
                // reaches and joins it.
                jobChannel.trySend(
                    viewModelScope.launch(
                        context = Dispatchers.Default,
                        start = CoroutineStart.LAZY
                    ) {
                        TabularInfoResponseHandler(this@ChatViewModel, response).handle()
                    }
                )
                restartFeedbackTimer(false)
            }
            "liveuser_disconnect_status", "livechat_user", "user_reply" -> {
                viewModelScope.launch(Dispatchers.Default) {
                    LiveChatResponseHandler(this@ChatViewModel, response, channel).handle()
                }
                restartFeedbackTimer(false)
            }

            else -> {
                restartFeedbackTimer(false)
            }
        }
    }

    /**
     * Only CONNECTED is handled. History is reloaded only when the last error was a network
     * failure, and the config re-apply, socket reconnect and live chat disconnect run as separate
     * coroutines with no order between them.
     */
    override fun onConnectionStateChanged(networkState: ConnectionState) {
        if (networkState == ConnectionState.CONNECTED) {
            if (reconnectPending == true) {
                // Captured before launching, so the re-apply uses the config that was current when
                // the state changed.
                val botConfigCopy = botConfig
                viewModelScope.launch(Dispatchers.Default) {
                    applyBotConfig(botConfigCopy, false)
                }
            }
            if (connectionError.value == ConnectionError.NETWORK_FAILURE) {
                loadHistory()
            }

            viewModelScope.launch {
                reconnectSocket(viewModelScope, this@ChatViewModel)
            }

            viewModelScope.launch(Dispatchers.IO) {
                DisconnectLiveChatAction(this@ChatViewModel).execute()
            }
        }
    }

    /**
     * Both paths submit event "quick_journey" from "button". The button path shows no user bubble,
     * uses command (or the message) as the label, sets addToChatPanel true and toasts on failure.
     * The other path shows the message as the user's bubble, sends it as label too, leaves
     * addToChatPanel null and keeps a pending item for a retry if the send fails.
     */
    fun sendQuickJourney(message: String, command: String?, fromButton: Boolean?) {
        if (fromButton == true) {
            viewModelScope.launch(Dispatchers.IO) {
                trySendFeedback(
                    "quick_journey",
                    message,
                    command ?: message,
                    true,
                    "button"
                )
            }
            return
        }
        sendMessage(
            "quick_journey",
            message,
            message,
            message,
            null,
            "button"
        )
    }

    /**
     * A stored language wins, wrapped with a null second value. Otherwise the config's default is
     * used only when more than one language is offered: with one language and nothing stored, the
     * result is null.
     */
    private suspend fun resolveDefaultLanguage(config: IBotChatWindowConfig?): ILanguage? {
        return getLanguageRepository().getLanguage()?.let { ILanguage(it, null) } ?: if ((config?.languageData?.size
                ?: 0) > 1) config?.defaultILanguage else null
    }

    private fun extractQuickMenuItems(config: IBotChatWindowConfig?): List<IQuickMenuItem>? =
        config?.quickMenuItems

    // Picks the language by index first, then by its name, then by its code.
    suspend fun selectLanguage(index: Int, languageName: CharSequence?, languageCode: String?): Boolean {
        // Example: index -1, no name and code "fr" go straight to the code search. When a name is
        // given but matches nothing, the code is not tried and false is returned; a config without
        // a language list also gives false.
        val languages = botConfig?.languageData ?: return false
        if (index >= 0 && index < languages.size) {
            return changeLanguage(languages[index])
        }
        if (!languageName.isNullOrBlank()) {
            languages.firstOrNull { it.languageName == languageName }?.let { return changeLanguage(it) }
        } else {
            if (languageCode.isNullOrBlank()) return false
            languages.firstOrNull { it.languageCode == languageCode }?.let { return changeLanguage(it) }
        }
        return false
    }

    suspend fun changeLanguage(language: ILanguage): Boolean {
        // Read before the new value is posted, so it holds the language to restore if the switch
        // fails.
        currentLanguage = languageData.value
        // Posted at once, before the fetch, so the picker shows the choice while the loading flag
        // is on.
        languageData.postValue(language)
        loadingData.postValue(true)
        return withContext(Dispatchers.Default) {
            try {
                val botId = botConfig?.botId
                val languageCode = language.languageCode
                if (botId != null && languageCode != null) {
                    // A null bot id or language code, a null config or any exception all fall
                    // through to the restore below.
                    val newConfig = chatConfigRepository.value.fetchChatWindowConfig(botId, languageCode)
                    if (newConfig != null) {
                        applyBotConfig(newConfig, false)
                        if (greetingData.value == null) {
                            loadGreetingMessages(botConfig)
                        } else {
                            greetingData.postValue(botConfig?.greetingMessageWithHeader)
                        }
                        getLanguageRepository().setCurrentLanguage(languageCode)
                        loadingData.postValue(false)
                        botConfig = newConfig
                        return@withContext true
                    }
                }
            } catch (e: Exception) {
                // Handled below like any other failure to switch.
            }
            // Restore the previous language and report the failure.
            languageData.postValue(currentLanguage)
            loadingData.postValue(false)
            showToast(getApplication<Application>().resources.getString(R.string.failed_to_change_language))
            false
        }
    }

    fun loadHistory() {
        if (!isConnected()) {
            clearChatItems()
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                connectionError.postValue(null)
                setInputEnabled(true)
                // A loaded history is never fetched again; input stays enabled in that case.
                if (historyItems.isNotEmpty()) return@launch

                // The history is asked for this session, with the host's extras as headers. If
                // the request throws, the failure reaches the catch below and the chat is cleared.
                val historyDeferred = async {
                    val sessionId = getConversationRepository().getUserId()
                    historyRepository.value.fetchHistory(sessionId, sessionId, null, arguments)
                }
                val historyContainer: IHistoryContainer? = historyDeferred.await()
                // When history says feedback was already shown, both thresholds are zeroed: the
                // counter then reaches -1 and does nothing, and the timer finds no seconds, so no
                // new prompt appears.
                if (historyContainer?.isBotFeedbackShown == true) {
                    botConfig?.iBotFeedbackRequest?.showAfterSeconds = 0
                    botConfig?.iBotFeedbackRequest?.showAfterMessages = 0
                }
                setInputEnabled(false)
                // A null container posts the failure kind and still builds the greeting from the
                // current config.
                if (historyContainer == null) {
                    clearChatItems()
                    loadBotConfig(botConfig, true)
                    return@launch
                }
                val historyItems = historyContainer.historyItems
                // An empty history shows the greeting instead, without posting an error.
                if (historyItems.isNullOrEmpty()) {
                    loadBotConfig(botConfig, true)
                    return@launch
                }
                clearGreeting()
                onHistoryLoaded(historyContainer)
            } catch (e: Exception) {
                clearChatItems()
                setInputEnabled(false)
            }
        }
    }

    /**
     * Leaves every list untouched and only posts which error applies: SERVER_FAILURE when an
     * active network with Wi-Fi, cellular or Ethernet transport exists, NETWORK_FAILURE when none
     * does.
     */
    fun clearChatItems() {
        connectionError.postValue(getApplication<Application>().let { it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = it.activeNetwork
                val isConnected = if (network == null) {
                    false
                } else {
                    val capabilities = it.getNetworkCapabilities(network)
                    capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET
                    ))
                }
                if (isConnected) ConnectionError.SERVER_FAILURE else ConnectionError.NETWORK_FAILURE
            } else {
                val networkInfo = it.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected) ConnectionError.SERVER_FAILURE else ConnectionError.NETWORK_FAILURE
            }
        })
    }

    /**
     * The user's bubble shows journeyId, not buttonText. The values then reach the form submit as
     * event, text, label, addToChatPanel and from, in the order intent, buttonText, flowId,
     * userLanguage, event. A failed send keeps an IPendingMessageItem on the bubble; an exception
     * only clears the loading row.
     */
    fun sendMessage(intent: String, buttonText: String, journeyId: String, flowId: String, userLanguage: Boolean?, event: String) {
        if (buttonText.isBlank() || journeyId.isBlank()) return
        if (!isConnected()) return
        viewModelScope.launch(Dispatchers.Default) {
            val messageItem: IMessageItem? = addMessageItem(journeyId, false)
            try {
                setPendingRefresh(true)
                val isSent = sendMessage(intent, buttonText, flowId, userLanguage, event)
                if (!isSent) {
                    // Keep the message so it can be sent again later.
                    val pendingItem = IPendingMessageItem(intent, buttonText, flowId, userLanguage, event)
                    updatePendingData(messageItem?.uuid, pendingItem)
                }
                setPendingRefresh(false)
            } catch (e: Exception) {
                setPendingRefresh(false)
            }
        }
    }

    fun chatItemFactory() = chatItemFactoryDelegate.value

    fun addChatItems(items: List<IChatItem>) {
        this.chatItems.addAll(items)
        this.updateChatItems(true, null)
    }

    /**
     * Every options item in the live list is replaced by a copy whose live chat team options have
     * their object set to null; other option objects stay. The list scrolls when any team was
     * cleared or when the caller asks for it.
     */
    fun clearLiveChatOptions(scrollToBottom: Boolean) {
        var changed = false
        for (index in chatItems.indices) {
            val chat = chatItems[index]
            if (chat is IMultipleOptionsItem) {
                val option = chat.makeACopy()
                if (option is IMultipleOptionsItem) {
                    for (pair in option.options) {
                        val optionObject = pair.optionObject
                        if (optionObject is ILiveChatTeam) {
                            pair.optionObject = null
                            changed = true
                        }
                    }
                }
                chatItems[index] = option
            }
        }
        this.updateChatItems(changed || scrollToBottom, null)
    }


    /**
     * Offline returns before the loading row appears; otherwise the row stays until the send ends.
     * A false result and an exception show the same toast. The values go to the five-argument
     * sendMessage as event, text, label, addToChatPanel and from, in this order.
     */
    private suspend fun trySendFeedback(scoreValue: String, source: String, comment: String?, isPositive: Boolean, conversation: String) {
        try {
            if (!isConnected()) {
                return
            }
            setLoading(true)
            val result = sendMessage(scoreValue, source, comment, isPositive, conversation)
            if (!result) {
                showToast(getApplication<Application>().getString(R.string.failed_to_send))
            }
        } catch (ignored: Exception) {
            showToast(getApplication<Application>().getString(R.string.failed_to_send))
        }

        setLoading(false)
    }




    // Parse chat response and handle its session object on the default dispatcher
    fun parseChatResponse(text: String): ChatResponse {
        // Gson throws on malformed JSON, and the exception reaches the caller. A non-null session
        // object is saved in the background, so the response is returned before that save
        // finishes.
        val gson = Gson()
        val chatResponse = gson.fromJson(text, ChatResponse::class.java)

        val sessionRaw = chatResponse.sessionObj
        if (sessionRaw != null) {
            viewModelScope.launch(Dispatchers.Default) {
                savePayload(sessionRaw)
            }
        }
        return chatResponse
    }



    // Returns the submit result, or the language switch result when there is no session
    suspend fun submitChatMessage(
        text: String?,
        buttonKey: String?,
        buttonTitle: String?,
        optionLabel: String?,
        field: String?,
        displayed_value:String?,
        index: Int?,
        optionValue: String?,
        tabFormID:String?,
        formName:String?,
        changeLanguage: Boolean,selected_language:String?
    ): Boolean {
        val userId = getConversationRepository().getUserId()
        val sessionObj = getConversationRepository().refreshSession()
        var successToSubmit = false
        // The switch, including its config fetch, finishes before the submit, so getLanguage below
        // is read after any switch has completed.
        if (changeLanguage) {
           successToSubmit = selectLanguage(-1, null, selected_language)
        }

        if (sessionObj != null) {
            val submitApi = getSocketRepository()
            val language = getLanguageRepository().getLanguage()
            successToSubmit = submitApi.submitFormIndexed(
                text, buttonKey, buttonTitle, optionLabel,
                language, field, displayed_value, index, optionValue, tabFormID, userId, sessionObj, formName,
            )
        }

        // Counter, timer and greeting are handled on every path, with or without a session.
        updateFeedbackCounter()

        restartFeedbackTimer(false)
        clearGreeting()
        return successToSubmit
    }

    fun updateState() {
        viewModelScope.launch(Dispatchers.IO) {
            LiveChatDataSender(this@ChatViewModel)()
        }
    }

    /**
     * Offers live chat as a bot message and two buttons: the first carries the fetched form as its
     * object, the second a plain marker string. Each item is added and shown, spoken after 400 ms
     * (the first flushing earlier speech), then followed by 1100 ms, so the pair takes about three
     * seconds. A null form only clears the loading row.
     */
    suspend fun sendLiveChatForm(
        response: LiveChatResponse?, type: String?
    ) {
        setLoading(true)

        val liveChatForm = getLiveChatRepo().fetchLiveChatForm(botConfig?.intId, getConversationRepository().getUserId())
            ?: return setLoading(false)

        val usecase = itemFactoryLazy.value

        val date = Date()
        val chatItems = ArrayList<IChatItem>().apply {
            add(
                IMessageItem(
                    message = response?.livechatMsg ?: "",
                    isHtml = true,
                    isVoiceMessage = type == "voice",
                    date = date,
                    isBotItem = true
                )
            )

            add(
                IMultipleOptionsItem(
                    options = ArrayList<IChatItemOption>().apply {
                        add(
                            IChatItemOption(
                                name = response?.buttonTrue ?: "",
                                isNew = false,
                                optionObject = liveChatForm
                            )
                        )

                        add(
                            IChatItemOption(
                                name = response?.buttonFalse ?: "",
                                isNew = false,
                                optionObject = "action_live_chat_button_false"
                            )
                        )
                    },
                    optionsStyle = IOptionsStyle.BUTTON,
                    null
                )
            )
        }

        if (chatItems.isEmpty()) return setLoading(false)

        // Loop through chatItems and update UI
        chatItems.forEachIndexed { index, it ->
            this.chatItems.add(it)
            updateChatItems(true, null)

            // Wait for 400ms before speaking
            delay(400)

            // Speak the text of the chat item
            speakItem(it, index == 0)

            delay(1100) // Delay before the next item
        }

        setLoading(false)
    }

    /**
     * The copy replaces the matching item in both history and the live list; an item found in
     * neither changes nothing, though the list is still reposted.
     */
    fun addItem(item: IChatItem?, scroll: Boolean) {
        item ?: return

        item.makeACopy().apply {
            replaceItem(this, historyItems)
            replaceItem(this, chatItems)
            updateChatItems(scroll, null)
        }
    }

    suspend fun sendBotMessage(message: String?, channel: String?, type: String?): Boolean {
        val userId = getConversationRepository().getUserId()
        val conversationToken = getConversationRepository().getSessionToken()
        // A null session ends the send with false before any request is made or the previous
        // language is updated.
        val sessionId = getConversationRepository().refreshSession()
            ?: return false

        // Two time values go out: the current instant in UTC as ISO-8601 with a trailing Z
        // (formatted by hand before Android O) and the local clock time, such as "3:07 PM".
        val result = getSocketRepository().submitFormExtended(
            botConfig?.botId,
            "bot",
            message,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ZonedDateTime.now().format(DateTimeFormatter.ISO_INSTANT)
            } else {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).run {
                    timeZone = TimeZone.getTimeZone("UTC")
                    format(Date())
                }
            },
            botConfig?.intId,
            botConfig?.intName,
            channel,
            "",
            getLanguageRepository().getPreviousLanguage(),
            type,
            "user",
            SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date()),
            userId,
            sessionId,
            conversationToken,
            getLanguageRepository().getLanguage()
        )

        // The previous and current language are sent, and the current one becomes the previous
        // one only after a successful submit; a failed submit sends the same pair next time.
        if (result) getLanguageRepository().savePreviousLanguage()
        return result
    }

    /**
     * Customer text goes on the user's side; blank text adds nothing.
     */
    override fun onCustomerMessage(message: String?) {
        viewModelScope.launch(Dispatchers.Default) {
            addMessageItem(message, false)
        }
    }

    /**
     * Agent text goes on the bot's side; blank text adds nothing.
     */
    override fun onAgentMessage(message: String?) {
        viewModelScope.launch(Dispatchers.Default) {
            addMessageItem(message, true)
        }
    }

    /**
     * Speech is stopped on the main thread, and the callback runs only after that, on the
     * default dispatcher, so the callback must not touch views directly.
     */
    fun runWhenReady(callback: (() -> Unit)?) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                SpeechStopper(this@ChatViewModel).run()
            }
            withContext(Dispatchers.Default) {
                VoicePlayingClearer(this@ChatViewModel, callback)()
            }
        }
    }

    /**
     * Needs both a device network and a connected live chat socket, waiting for the socket when it
     * is down. READY or QUEUED ends the live chat session as the customer, and CONNECTED sends a
     * live chat message with the agent's language code and the stored language.
     */
    fun refreshChat() {
        if (!isConnected()) {
            return
        }
        viewModelScope.launch(Dispatchers.Default) {
            if (!checkConnection()) {
                return@launch
            }
            when (liveChatStatus) {
                ILiveChatDataContainer.ILiveChatStatus.READY,
                ILiveChatDataContainer.ILiveChatStatus.QUEUED -> {
                    val sessionId = liveChatData?.sessionId
                    val botId = botConfig?.intId
                    val conversationRepository = getConversationRepository()
                    val accessToken =
                        conversationRepository.getSessionToken()
                    val languageRepository = getLanguageRepository()
                    val previousLanguage =
                        languageRepository.getPreviousLanguage()
                    getLiveChatRepo().endLiveChat(
                        sessionId,
                        botId,
                        accessToken,
                        "Customer",
                        previousLanguage
                    )
                }

                ILiveChatDataContainer.ILiveChatStatus.CONNECTED -> {
                    val agentLangCode = liveChatData?.agentLangCode
                    val botId = liveChatData?.botId
                    val conversationRepository = getConversationRepository()
                    val userId = conversationRepository.getUserId()
                    val sessionId = getConversationRepository().getSessionToken()
                    val languageRepository = getLanguageRepository()
                    val storedLanguage = languageRepository.getLanguage()
                    getLiveChatRepo().sendLiveChatMessage(
                        agentLangCode,
                        botId,
                        "Customer",
                        userId,
                        sessionId,
                        storedLanguage
                    )
                }

                else -> {
                }
            }
            // Runs after every status branch, including the empty else, so the stored live chat
            // data is cleared whenever the connection checks pass.
            getLiveChatRepo().saveLiveChatData(null)
        }
    }

    /**
     * Reads the file's metadata, copies the content through UriCopier, then uploads it with its
     * mime type under the bot id. Offline at the start, or a failed upload, posts a retry naming
     * the failure: SERVER_FAILURE when a network is still active, NETWORK_FAILURE otherwise.
     */
    fun uploadMedia(uri: Uri?, contentResolver: ContentResolver) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (!isConnected()) {
                    postMediaRetry(uri, ILiveChatMediaUploadFailure.NETWORK_FAILURE)
                    return@launch
                }
                liveChatMediaData.postValue(
                    ILiveChatMediaData(
                        true, true, false
                    )
                )
                if (uri != null) {
                    val fileMetadata =
                        withContext(Dispatchers.Default) { FileMetadataLoader(contentResolver, uri).load() }
                    if (fileMetadata != null) {
                        val file = withContext(Dispatchers.IO) {
                            UriCopier(
                                contentResolver,
                                uri,
                                getApplication(),
                                fileMetadata
                            ).copy()
                        }
                        val botId = botConfig?.botId
                        if (file != null && botId != null) {
                            val mediaData = getLiveChatRepo().uploadLiveChatMedia(
                                botId,
                                file,
                                fileMetadata.mimeType
                            )
                            if (mediaData != null) {
                                liveChatMediaData.postValue(mediaData)
                                return@launch
                            } else {
                                var isNetworkConnected = false
                                val connectivityManager =
                                    getApplication<Application>().getSystemService(
                                        Context.CONNECTIVITY_SERVICE
                                    ) as ConnectivityManager
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    val network =
                                        connectivityManager.activeNetwork
                                    val capabilities =
                                        network?.let { connectivityManager.getNetworkCapabilities(it) }
                                    isNetworkConnected =
                                        capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                                            NetworkCapabilities.TRANSPORT_CELLULAR
                                        ) || capabilities.hasTransport(
                                            NetworkCapabilities.TRANSPORT_ETHERNET
                                        ))
                                } else {
                                    val networkInfo = connectivityManager.activeNetworkInfo
                                    isNetworkConnected =
                                        networkInfo != null && networkInfo.isConnected
                                }
                                if (isNetworkConnected) {
                                    postMediaRetry(uri, ILiveChatMediaUploadFailure.SERVER_FAILURE)
                                } else {
                                    postMediaRetry(
                                        uri,
                                        ILiveChatMediaUploadFailure.NETWORK_FAILURE
                                    )
                                }
                                // The retry stays posted: the reset below would replace it.
                                return@launch
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure falls through to resetting the upload state below
            }
            // Reached after a caught exception, or a null uri, metadata, file or bot id, so the
            // spinner state is always cleared. A successful or failed upload returns earlier and
            // leaves the server's media data or the retry in place.
            liveChatMediaData.postValue(ILiveChatMediaData(false, false, false))
        }
    }

    /**
     * Each call returns the same lazily built SessionStore, seen here as ConversationApi.
     */
    fun getConversationRepository(): ConversationApi {
        return sessionStore.value
    }
    fun getLanguageRepository(): LanguageApi {
        return languageStore.value
    }


    fun getTextToSpeechHelper(): TextToSpeechHelper {
        return textToSpeechHelperLazy.value
    }
   
    /**
     * A null config or one without a greeting header leaves the list and screen as they are. Each
     * message is shown as HTML from the bot with its time hidden.
     */
    fun loadGreetingMessages(config: IBotChatWindowConfig?) {
        val greetingMessages =
            config?.greetingMessageWithHeader?.messages?.map { greetingMessageItem ->
                IMessageItem(
                    message = greetingMessageItem.message,
                    isHtml = true,
                    date = greetingMessageItem.date,
                    isBotItem = true,
                    hideTime = true
                )
            }
        greetingMessages?.let {
            greetingMessageItems.clear()
            greetingMessageItems.addAll(it)
            // Reposted here because a language switch rebuilds them after its own list update.
            updateChatItems(false, null)
        }
    }

    /**
     * While an agent is connected the title is the agent's name, otherwise the config's toolbar
     * title; a missing value gives an empty string.
     */
    fun prepareActionbarTitle(config: IBotChatWindowConfig): String {
        return if (ILiveChatDataContainer.ILiveChatStatus.CONNECTED == liveChatStatus) {
            liveChatData?.agentName ?: ""
        } else {
            config.toolbarTitle ?: ""
        }
    }

    /**
     * Returns an empty string when the config sets no colour; the same rule holds for the two
     * getters below.
     */
    fun getBotThemeColor(config: IBotChatWindowConfig): String {
        return config.botThemeColor ?: ""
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

        /**
         * Deletes the whole parent directory of the previous file, then stores the new file data
         * and error on the item and, when a view is given, shows the original name and the error
         * state. A null item does nothing, and the view update runs on the calling thread.
         */
        fun updateFormFileItem(
            file: File?,
            mimeType: String?,
            originalName: String?,
            uri: Uri?,
            errorMessage: String?,
            item: IFormFileItem?,
            view: FormFileUploadView?
        ) {
            item?.let { formItem ->
                try {
                    val existingFile = formItem.file
                    if (existingFile != null) {
                        val parent = existingFile.parentFile
                        if (parent != null && parent.exists()) {
                            parent.deleteRecursively()
                        }
                    }
                } catch (e: Exception) {
                    // A failed cleanup of the previous file does not stop the update
                }
                formItem.file = file
                formItem.mimeType = mimeType
                formItem.fileOriginalName = originalName
                formItem.fileUri = uri
                formItem.errorMessage = errorMessage
                view?.let {
                    val binding = it.binding
                    val name = formItem.fileOriginalName
                    binding?.fileNameInput?.setText(name)
                    it.setError(formItem)
                }
            }
        }

        /**
         * Returns at once when the live chat socket is connected; otherwise the result is whatever
         * awaitConnect reports.
         */
        suspend fun checkConnection(): Boolean {
            return if (liveChatSocket.connected()) true else
                awaitConnect(liveChatSocket)
        }
        /**
         * Leaves one placeholder entry with null values at position 0. submitTabularInfo reads
         * only positions above 0, so a reset child contributes no values.
         */
        fun resetDropDownItems(item: ITabularInfoChildItem) {
            val dropDownItems = arrayListOf<ITabularDropDownItem>()
            val dropDownItem = ITabularDropDownItem(
                null, null
            )
            dropDownItems.add(dropDownItem)
            item.items = dropDownItems
            item.selectedPosition = 0
        }

        /**
         * Builds two maps from every child with a selection above 0. Example: enHeading "City",
         * heading "Ciudad", position 2 whose entry has enVal "Paris" and transVal "París" gives
         * {City=Paris} and {Ciudad=París}. A null heading or value leaves that map without the
         * pair.
         */
        suspend fun submitTabularInfo(
            item: ITabularInfoItem,
            value: String?,
            updatedValue: String?
        ) {
            val enVariables = hashMapOf<String, String>()
            val transVariables = hashMapOf<String, String>()
            item.childItems?.forEach {
                if (it.selectedPosition > 0) {
                    val enHeading = it.enHeading
                    val items = it.items
                    if (enHeading != null && items != null) {
                        val dropDownItem =
                            items[it.selectedPosition]
                        val enVal = dropDownItem.enVal
                        if (enVal != null) {
                            enVariables[enHeading] = enVal
                        }
                    }
                    val heading = it.heading
                    val items2 = it.items
                    if (heading != null && items2 != null) {
                        val dropDownItem =
                            items2[it.selectedPosition]
                        val transVal = dropDownItem.transVal
                        if (transVal != null) {
                            transVariables[heading] = transVal
                        }
                    }
                }
            }

            // The first argument lists every child's English heading, unselected ones included,
            // with "" for a missing heading; the session is refreshed at submit time.
            getSocketRepository().submitFormWithList(
                item.childItems?.map { it.enHeading ?: "" },
                item.inputId,
                botConfig?.intId,
                item.isMapEnabled,
                item.journeyId,
                getLanguageRepository().getLanguage(),
                item.messageType,
                item.msgId,
                value,
                item.responseId,
                item.responseParams,
                enVariables,
                transVariables,
                getConversationRepository().getUserId(),
                getConversationRepository().refreshSession(),
                item.journeyName,
                updatedValue
            )
        }

        /**
         * Every item with this uuid, not only the first, is replaced by a copy with the new flag;
         * items of other types keep their place unchanged.
         */
        fun setVoicePlayingForItem(
            uuid: String,
            isPlaying: Boolean,
            items: ArrayList<IChatItem>
        ) {
            items.forEachIndexed { index, item ->
                if (item.uuid == uuid) {
                    when(item){
                        is IMessageItem -> {
                            val mutableAnswer = item.makeACopy()
                            (mutableAnswer as IMessageItem).isVoicePlaying = isPlaying
                            items[index] = mutableAnswer
                        }
                        is IMessagesItem -> {
                            val mutableAnswer = item.makeACopy()
                            (mutableAnswer as IMessagesItem).isVoicePlaying = isPlaying
                            items[index] = mutableAnswer
                        }
                    }
                }
            }
        }
        /**
         * Keeps the failed uri and its reason in the posted state with the preview shown, so the
         * screen can offer to send the same file again.
         */
        fun postMediaRetry(
            lastLocalFileUri: Uri?,
            lastFailure: ILiveChatMediaUploadFailure?
        ) {
            liveChatMediaData.postValue(
                ILiveChatMediaData(
                    showPreview = true,
                    false,
                    false,
                    retryData = ILiveChatMediaRetryData(
                        failedMediaData = lastLocalFileUri,
                        failureReason = lastFailure
                    )
                )
            )
        }
        /**
         * Changes the held request object itself, then reposts it so observers see the change;
         * with no request, null is posted again.
         */
        fun setFeedbackLoading(isLoading: Boolean) {
            val liveData = feedbackRequest
            val feedbackRequestReceived = liveData.value
            feedbackRequestReceived?.isLoading = isLoading
            liveData.postValue(feedbackRequestReceived)
        }

    /**
     * The typing row stands for a pending send; it is the loading row setLoading shows.
     */
    fun setPendingRefresh(pending: Boolean) = setLoading(pending)

    /**
     * Shows a text as a bubble at once: isMine puts it on the bot's side, false on the user's.
     * Null or blank text shows nothing.
     */
    suspend fun addMessageItem(chatId: String?, isMine: Boolean): IMessageItem? {
        val item = IMessageItem(Validators.nullIfBlank(chatId) ?: return null, true, date = Date(), isBotItem = isMine)
        addMessage(item)
        return item
    }

    /**
     * Typed text, voice text and media go to a connected live agent; otherwise text goes to the
     * bot on the main socket as the user's input, with the input type as its query type.
     */
    private suspend fun emitMessage(data: Any, text: String?): Boolean =
        if (liveChatStatus == ILiveChatDataContainer.ILiveChatStatus.CONNECTED) sendLiveChatData(data, text)
        else sendMessage(USER_INPUT_EVENT, data.toString(), data.toString(), false, text)

    /**
     * The user's own text shows at once; media waits for the agent side to echo it. Only text
     * bound for the bot is kept for a retry, because a retry resends to the bot.
     */
    suspend fun sendUserInput(payload: Any, type: String): Boolean {
        val text = payload as? String
        val pending = text?.takeIf { liveChatStatus != ILiveChatDataContainer.ILiveChatStatus.CONNECTED }
            ?.let { IPendingMessageItem(USER_INPUT_EVENT, it, it, false, type) }
        return sendShown(text, pending) { sendMessage(payload, type) }
    }

    /**
     * Delegates to SendUserInputJob with the form field the text answers.
     */
    suspend fun sendUserInput(text: String, field: IField) = SendUserInputJob(this, text, field).run()

    /**
     * The conflict item itself is kept as pendingData when the send fails; its faqId, journeyId
     * and question fill the message, channel and type slots of sendBotMessage.
     */
    suspend fun submitConflictChild(item: IChatConflictChildItem) =
        sendShown(item.question, item) { sendBotMessage(item.faqId, item.journeyId, item.question) }

    /**
     * Same path as submitConflictChild, with the suggestion kept on the bubble for a retry.
     */
    suspend fun sendFaqSuggestion(item: IFaqAutoCompleteItem) =
        sendShown(item.question, item) { sendBotMessage(item.faqId, item.journeyId, item.question) }

    /**
     * Adds the user's bubble and the typing row, sends, and on failure keeps pendingData on the
     * bubble so tapping it resends through PendingMessageResender.
     */
    private suspend fun sendShown(text: String?, pendingData: Any?, send: suspend () -> Boolean): Boolean {
        // Null or blank text adds no bubble, and updatePendingData then gets a null uuid and does
        // nothing, so nothing is kept for a retry.
        val item = addMessageItem(text, false)
        setPendingRefresh(true)
        val sent = send()
        if (!sent && pendingData != null) updatePendingData(item?.uuid, pendingData)
        setPendingRefresh(false)
        return sent
    }

    suspend fun resendPendingMessage(item: IMessageItem) = PendingMessageResender(this, item).resend()

    suspend fun launchJourney(text: String) = JourneyLaunchJob(this, text).run()

    suspend fun submitForm(formItem: IChatFormItem, buttonItem: IFormButtonItem, adapter: ChatAdapter) =
        FormButtonSubmitJob(formItem, this, buttonItem, adapter).run()

    suspend fun loadTabularChildItems(parentItem: ITabularInfoItem?, childItem: ITabularInfoChildItem?) =
        ChildItemLoader(parentItem, childItem, this).load()

    suspend fun submitTabularResponse(item: ITabularInfoItem) = TabularLoadingCoroutine(this, item).run()

    suspend fun selectLiveChatTeam(team: ILiveChatTeam, width: Int, height: Int, landscape: Boolean) =
        LiveChatTeamJob(this, team, width, height, landscape).run()

    suspend fun submitLiveChatFeedback(request: ILiveChatFeedbackRequest, data: ILiveChatData) =
        LiveChatFeedbackJob(this, request, data)()

    suspend fun submitFeedback(request: IBotFeedbackRequest) = FeedbackSubmitJob(this, request)()
}

/**
 * The main-socket event a user's typed (or spoken) text goes out on: the code's own word for it,
 * as in sendUserInput and the history's userInput.
 */
private const val USER_INPUT_EVENT = "user_input"
