package app.chat2

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.utils.helpers.TextToSpeechHelper
import android.speech.tts.TextToSpeech
import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.socket.ChatEventListener
import app.chat2.ConnectionState
import java.util.Calendar
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.io.deleteRecursively

class ChatViewModel : BaseChatViewModel(), ChatEventListener,
    TextToSpeechHelper.SpeechCallback {

    /**
     * Jobs for "tab_info" are queued here unstarted (CoroutineStart.LAZY); UNLIMITED capacity
     * means trySend never fails for lack of room, so no message is dropped.
     */
    val jobChannel = Channel<Job>(Channel.UNLIMITED)

    val chatItems2 = ArrayList<IChatItem>()
    val greetingItems = ArrayList<IChatItem>()
    val historyItems = ArrayList<IChatItem>()
    val chatItems = ArrayList<IChatItem>()

    /**
     * Voice flags are cleared on copies placed back at the same index rather than on the item
     * itself, so the list entry becomes a new object. Returns true if any entry was replaced.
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

    suspend fun speakChatItem(chatItem: IChatItem, shouldFlush: Boolean) {
        // Read before refreshChatItems so the check uses the state the caller passed in, not
        // whatever the refresh produces.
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
            var text = ""
            // Each message is prefixed with ", ", so two messages "a" and "b" give ", a, b"; the
            // leading separator is stripped by the trim in speak only if it is whitespace.
            for (message in chatItem.messages) {
                text = text + ", " + message
            }
            speak(text, chatItem.isHtml, shouldFlush, chatItem.uuid)
        }
    }

    /**
     * Main-thread refresh runs to completion before the background refresh starts.
     */
    suspend fun refreshChatItems() {
        withContext(Dispatchers.Main) {
            refreshMainChatItems()
        }

        withContext(Dispatchers.Default) {
            refreshBackgroundChatItems()
        }
    }

    fun speak(
        message: String,
        isHtml: Boolean,
        shouldFlush: Boolean,
        utteranceId: String
    ) {
        val textToSpeechHelper = getTextToSpeechHelper()
        try {
            // If stopping the engine throws, nothing is spoken at all.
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
            if (isHtml) {
                // Markup is converted to plain text so the engine does not read tags aloud;
                // trailing whitespace from block elements is dropped.
                val tmpText = HtmlCompat.fromHtml(speechText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                speechText = tmpText.trimEnd().toString()
            }

            textToSpeechHelper.textToSpeechEngine?.apply {
                // Text that is blank after HTML conversion is not queued, but the silent pause
                // below is still added.
                if (speechText.isBlank().not()) {
                    speak(
                        /* text = */ speechText.trim(),
                        /* queueMode = */ if (shouldFlush) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD,
                        /* params = */ null,
                        /* utteranceId = */ utteranceId
                    )
                }
            }

            textToSpeechHelper.textToSpeechEngine?.apply {
                // A one-second pause is queued after every call; the current time in milliseconds
                // serves as its utterance id, so two calls in the same millisecond share an id.
                playSilentUtterance(
                    1000,
                    TextToSpeech.QUEUE_ADD,
                    Calendar.getInstance().timeInMillis.toString()
                )
            }
        } catch (e: Exception) {
        }
    }

    fun removeItemByUuid(uuid: String, chatItems: ArrayList<IChatItem>) {
        val iterator = chatItems.iterator()
        while (iterator.hasNext()) {
            // Only the first item with a matching uuid is removed.
            if (iterator.next().uuid == uuid) {
                iterator.remove()
                break
            }
        }
    }

    val hasQuickMenuItems: Boolean
        get() = botConfig?.quickMenuItems?.isNotEmpty() ?: false

    val connectionState2 = MutableLiveData<ConnectionError>()

    fun postMessage(
        code: Int,
        message: CharSequence?,
        actualMessage: String?
    ) {
        // Messages are dropped, not queued, while disconnected.
        if (!isConnected()) {
            return
        }

        viewModelScope.launch(Dispatchers.Default) {
            selectLanguage(code, message, actualMessage)
        }
    }

    override fun onSocketIdChanged(socketId: String?) {
        viewModelScope.launch(Dispatchers.Default) {
            getConversationRepository().storeSessionId(socketId)
        }
    }

    override fun onLCSocketIdChanged(socketId: String?) {
        viewModelScope.launch(Dispatchers.Default) {
            getConversationRepository().removeSessionId(socketId)
        }
    }

    /**
     * Files attached to form items are removed by deleting each file's whole parent directory, not
     * just the file; deletion errors are ignored so clearing continues.
     */
    override fun onCleared() {
        super.onCleared()
        listOf(
            chatItems2,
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

    override fun onMessage(channel: String, response: String) {
        when (channel) {
            "chat" -> {
                viewModelScope.launch(Dispatchers.Default) {
                    handleChatMessage(response = response)
                }
                // Every channel, including unknown ones, restarts the feedback timer.
                restartFeedbackTimer(false)
            }
            "tab_info" -> {
                // The job is created lazily and only handed to the channel; it does not run until
                // whoever drains jobChannel starts it, which keeps tabular updates in arrival
                // order.
                jobChannel.trySend(
                    viewModelScope.launch(
                        context = Dispatchers.Default,
                        start = CoroutineStart.LAZY
                    ) {
                        handleTabularInfo(response)
                    }
                )
                restartFeedbackTimer(false)
            }
            "liveuser_disconnect_status", "livechat_user", "user_reply" -> {
                viewModelScope.launch(Dispatchers.Default) {
                    handleLiveChatResponse(response = response, topic = channel)
                }
                restartFeedbackTimer(false)
            }

            else -> {
                restartFeedbackTimer(false)
            }
        }
    }

    enum class ConnectionError {
        NETWORK_FAILURE,
        SERVER_FAILURE
    }

    var reconnectPending: Boolean? = null
    var botConfig: IBotChatWindowConfig? = null
    var liveChatStatus: ILiveChatDataContainer.ILiveChatStatus? = null

    override fun onConnectionStateChanged(networkState: ConnectionState) {
        if (networkState == ConnectionState.CONNECTED) {
            // reconnectPending is nullable; null and false both skip reapplying the config.
            if (reconnectPending == true) {
                // The config is read now so the launched coroutine applies the value current at
                // connect time even if botConfig changes meanwhile.
                val botConfigCopy = botConfig
                viewModelScope.launch(Dispatchers.Default) {
                    applyBotConfig(botConfigCopy, false)
                }
            }
            // History is reloaded only when the previous error was a network failure.
            if (connectionState2.value == ConnectionError.NETWORK_FAILURE) {
                loadHistory()
            }

            viewModelScope.launch {
                reconnectSocketJob()
            }

            viewModelScope.launch(Dispatchers.IO) {
                disconnectLiveChat()
            }
        }
    }

    fun sendQuickJourney(message: String, command: String?, fromButton: Boolean?) {
        // A null fromButton is treated the same as false.
        if (fromButton == true) {
            viewModelScope.launch(Dispatchers.IO) {
                // Button presses go through the feedback path with command falling back to message
                // when null; other calls send message for every text field.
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

    companion object {
        @JvmField
        var sequenceNumber = 0
    }
}
