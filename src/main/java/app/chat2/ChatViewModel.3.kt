package app.chat2

import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.LiveChatResponse
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IOptionsStyle
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemOption
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem
import ai.lanromex.openbot.model.utils.helpers.TextToSpeechHelper
import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.chat.ChatItemFactory
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import chatevents.ChatEventListener

class ChatViewModel(app: Application) : BaseChatViewModel(app), ChatEventListener, TextToSpeechHelper.SpeechListener {

    /**
     * Shared across coroutines launched on Dispatchers.IO without synchronization.
     */
    var busy = false
    lateinit var config: IBotChatWindowConfig
    var savedState: Bundle? = null

    lateinit var configLoader: Lazy<ActionConfigLoader>
    lateinit var formLazy: Lazy<ChatItemFactory>
    val chatItems2 = ArrayList<IChatItem>()
    val historyItems = ArrayList<IChatItem>()
    val chatItems = ArrayList<IChatItem>()
    var botConfig: IBotChatWindowConfig? = null

    fun updateState() {
        viewModelScope.launch(Dispatchers.IO) {
            BotReplyCoroutine(this@ChatViewModel)
        }
    }

    suspend fun sendLiveChatForm(
        response: LiveChatResponse?, type: String
    ) {
        setLoading(true)

        // A null form aborts the whole flow and clears the loading state, so no prompt or buttons
        // appear without a form to offer.
        val liveChatForm = liveChatApi.fetchLiveChatForm(botConfig?.intId, conversationRepository.getUserId())
            ?: return setLoading(false)

        val usecase = formLazy.value

        val date = Date()
        val chatItems = ArrayList<IChatItem>().apply {
            add(
                IMessageItem(
                    msg = response?.livechatMsg ?: "",
                    isUser = true,
                    isVoice = type == "voice",
                    isSuccess = true,
                    time = date,
                    isUserLoader = true
                )
            )

            add(
                IMultipleOptionsItem(
                    options = ArrayList<IChatItemOption>().apply {
                        add(
                            IChatItemOption(
                                text = response?.buttonTrue ?: "",
                                selected = false,
                                value = liveChatForm
                            )
                        )

                        add(
                            IChatItemOption(
                                text = response?.buttonFalse ?: "",
                                selected = false,
                                value = "action_live_chat_button_false"
                            )
                        )
                    },
                    style = IOptionsStyle.BUTTON,
                    null
                )
            )
        }

        // The list above is always filled with two items, so this early exit never runs as
        // written.
        if (chatItems.isEmpty()) return setLoading(false)

        // Loop through chatItems and update UI
        chatItems.forEachIndexed { index, it ->
            this.chatItems.add(it)
            updateChatItems(true, null)

            // Wait for 400ms before speaking
            delay(400)

            // Speak the text of the chat item
            speakItem(it, index == 0)

            // Each item takes about 1.5 s in total (400 ms + 1100 ms), so the two-item prompt
            // needs roughly 3 s before loading is cleared.
            delay(1100) // Delay before the next item
        }

        setLoading(false)
    }

    fun addItem(item: IChatItem?, scroll: Boolean) {
        item ?: return

        // The copy, not the caller's instance, is stored in both lists, so later edits to the
        // argument do not reach displayed items.
        item.makeACopy().apply {
            replaceItem(this, historyItems)
            replaceItem(this, chatItems)
            updateChatItems(scroll, null)
        }
    }

    suspend fun sendBotMessage(message: String, channel: String, type: String): Boolean {
        val currentTimestamp = conversationRepository.getUserId()
        val conversationToken = conversationRepository.getSessionToken()
        // A null session ends the send with false before any request is made or stored values are
        // cleared.
        val sessionId = conversationRepository.refreshSession()
            ?: return false

        val result = submitApi.submitFormExtended(
            botId = botConfig?.botId,
            type = "bot",
            message = message,
            timestamp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // ISO_INSTANT always renders in UTC with a trailing Z, matching the pre-O
                // fallback's shape except that fractional seconds may differ in length.
                ZonedDateTime.now().format(DateTimeFormatter.ISO_INSTANT)
            } else {
                // Before API 26 java.time is unavailable, so the same UTC timestamp is built by
                // hand; the literal 'Z' is only correct because the time zone is forced to UTC on
                // the next line.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).run {
                    timeZone = TimeZone.getTimeZone("UTC")
                    format(Date())
                }
            },
            intid = botConfig?.intId,
            intname = botConfig?.intName,
            modalname = channel,
            intimage = "",
            intclass = botRepository.getStoredToken(),
            label = type,
            usertype = "user",
            usertime = SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date()),
            userId = currentTimestamp,
            conversationId = sessionId,
            userToken = conversationToken,
            costemid = botRepository.getStoredId()
        )

        // Stored token and id are sent once and cleared only after a successful submit; a failed
        // submit keeps them for the next attempt.
        if (result) botRepository.clearStored()
        return result
    }
}
