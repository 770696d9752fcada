package app.chat2

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessageWithHeader
import ai.lanromex.openbot.model.pojos.internal.chat.IBotLoadingItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemsContainer
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.utils.helpers.TextToSpeechHelper
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.listeners.ChatEventListener
import app.text.launchToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChatViewModel(application: Application) :
    BaseChatViewModel(application), ChatEventListener, TextToSpeechHelper.SpeechCallback {

    private val greetingItems = arrayListOf<IChatItem>()
    private val historyItems = arrayListOf<IChatItem>()
    private val chatItems = arrayListOf<IChatItem>()
    private val chatItems2 = arrayListOf<IChatItem>(
    )

    val chatItemsData = MutableLiveData<IChatItemsContainer>()
    private val greetingData = MutableLiveData<IGreetingMessageWithHeader?>()
    private val botFeedbackData = MutableLiveData<IBotFeedbackRequest>()

    var botConfig: IBotChatWindowConfig? = null
    lateinit var windowConfig: IBotChatWindowConfig
    private var busy: Boolean = false

    var savedState: Bundle? = null

    /**
     * posts a form entry and returns whether it was accepted
     */
    suspend fun sendMessage(
        message: String?,
        messageType: String?,
        messageUuid: String?,
        feedback: Boolean?,
        userData: String?
    ): Boolean {
        var res = false
        val userId = getConversationRepository().getUserId()
        val sessionToken = getConversationRepository().getSessionToken()
        // A null session token means the form is never submitted; the counter, timer and greeting
        // are still updated and false is returned.
        val token = getConversationRepository().refreshSession()
        if (token != null) {
            res = getChatRepository().submitForm(
                message = message,
                messageType = messageType,
                messageUuid = messageUuid,
                feedback = feedback,
                userData = userData,
                xResponseToken = botConfig?.botId,
                conversationType = botConfig?.intId,
                queueName = botConfig?.intName,
                userId = userId,
                token = token,
                sessionToken = sessionToken,
                rgpd = getBotRepository().getStoredToken(),
                mDataRgpdToken = getBotRepository().getStoredId()
            )
        } else {
            updateFeedbackCounter()
            restartFeedbackTimer(false)
            clearGreeting()
            return false
        }
        // Stored values are cleared only after a submit that was accepted, so a failed submit
        // keeps them for the next try.
        if (res) {
            getBotRepository().clearStored()
        }
        updateFeedbackCounter()
        restartFeedbackTimer(false)
        clearGreeting()
        return res
    }

    fun clearGreeting() {
        // Only acts when a greeting is showing; posting null hides it before the greeting messages
        // are loaded again.
        if (greetingData.value != null) {
            greetingData.postValue(null)
            loadGreetingMessages(botConfig)
        }
    }

    fun setLoading(busy: Boolean) {
        this.busy = busy
        updateChatItems(true)
    }

    private fun insertItemAfter(item: IChatItem, after: IChatItem, list: ArrayList<IChatItem>) {
        // Index just past the matching uuid; when no item matches, nothing is inserted.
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
     * Replaces only the first item with the same uuid; without a match the list is unchanged.
     */
    private fun replaceItem(item: IChatItem, list: ArrayList<IChatItem>) {
        for ((index, it) in list.withIndex()) {
            if (it.uuid == item.uuid) {
                list[index] = item
                break
            }
        }
    }

    suspend fun speakItem(item: IChatItem, shouldSpeak: Boolean) {
        // Speech happens only when the config enables it and the item is marked as a voice
        // message.
        botConfig?.takeIf { it.enableSpeech }?.let {
            if (item is IMessageItem && item.isVoiceMessage) {
                speakItem2(item, shouldSpeak)
            }
            if (item is IMessagesItem && item.isVoiceMessage) {
                speakItem2(item, shouldSpeak)
            }
        }

    }

    companion object {
        var sequenceNumber = 0
    }

    /**
     * Returns whether a network is available; shows a toast otherwise.
     */
    private fun isConnected(): Boolean {
        val cm =
            getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 the active network's transports are checked; older versions fall back to the
        // deprecated network info.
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
            launchToast(getApplication<Application>().resources.getString(R.string.no_internet))
            return false
        }
        return true
    }

    private fun updateFeedbackCounter() {
        // The counter drops by one per sent message. From 3 it becomes 2 and is stored; from 1 it
        // becomes 0, is stored and the feedback request is posted once. A missing or zero setting
        // gives -1 and nothing changes, so the request is not posted again.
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
    private fun restartFeedbackTimer(restart: Boolean) {
        // With restart true (as from updateChatItems) a timer is only restarted if one was started
        // before; this keeps a list refresh from starting a feedback timer that sendMessage never
        // began.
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
                // Counts down one second per loop, so showAfterSeconds of 5 posts the feedback
                // request about 5 seconds later unless a new send or list refresh cancels the job
                // first.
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
     * chatItems2, greeting, history, then live chat, with the loading row always last.
     */
    private fun updateChatItems(scrollToBottom: Boolean, action: (() -> Unit)? = null) {
        // Locked because the four lists and the busy flag can be changed from different coroutines
        // while the snapshot is taken.
        synchronized(this) {
            val items = arrayListOf<IChatItem>()
            items.addAll(chatItems2)
            items.addAll(greetingItems)
            items.addAll(historyItems)

            items.addAll(chatItems)
            if (busy) {
                items.add(IBotLoadingItem())
            }
            chatItemsData.postValue(IChatItemsContainer(items, scrollToBottom))
            action?.invoke()
            restartFeedbackTimer(true)
        }
    }

}
