package app.chat2

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.ChatResponse
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.botsettings.ILanguage
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import ai.lanromex.openbot.model.utils.helpers.TextToSpeechHelper
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat.service.ConversationApi
import app.chat.service.SessionApi
import chatevents.ChatEventListener
import app.chat.ChatItemFactory
import toast.launchToast
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatViewModel(application: Application) : BaseChatViewModel(application), ChatEventListener, TextToSpeechHelper.SpeechCallback {
    private val chatItems = ArrayList<IChatItem>()

    private val botFeedbackData = MutableLiveData<IBotFeedbackRequest>()

    private lateinit var config: IBotChatWindowConfig

    private var savedState: Bundle? = null
    private var busy: Boolean = false

    private val conversationRepositoryDelegate = lazy { ConversationApi(application) }

    private val botRepositoryDelegate = lazy { SessionApi(application) }

    private val chatItemFactoryDelegate = lazy { ChatItemFactory() }

    private var currentLanguage: ILanguage? = null

     private fun chatItemFactory() = chatItemFactoryDelegate.value

     /**
      * Items are appended in the given order and the list update asks to scroll to the bottom.
      */
     private fun addChatItems(items: List<IChatItem>) {
        this.chatItems.addAll(items)
        this.updateChatItems(true, null)
    }

   private fun clearLiveChatOptions(scrollToBottom: Boolean) {
        var changed = false
        for (index in chatItems.indices) {
            val chat = chatItems[index]
            if (chat is IMultipleOptionsItem) {
                val option = chat.makeACopy()
                if (option is IMultipleOptionsItem) {
                    for (pair in option.options) {
                        val optionObject = pair.optionObject
                        if (optionObject is ILiveChatTeam) {
                            // Only live-chat team entries are nulled; other option objects in the
                            // same item stay as they are.
                            pair.optionObject = null
                            changed = true
                        }
                    }
                }
                // The copy is stored back even when no live-chat team was found, so every options
                // item in the list is replaced by a fresh instance after this runs.
                chatItems[index] = option
            }
        }
        // A refresh is pushed when something changed or the caller asked to scroll, so an
        // unchanged list can still scroll to the bottom.
        this.updateChatItems(changed || scrollToBottom, null)
    }


   private suspend  fun trySendFeedback(scoreValue: String?, source: String?, comment: String?, isPositive: Boolean, conversation: String) {
        try {
            // Returning here skips the try body, but loading is still reset to false below.
            if (!isConnected()) {
                return
            }
            setLoading(true)
            val result = sendMessage(scoreValue, source, comment, isPositive, conversation)
            if (!result) {
                launchToast(getApplication<Application>().getString(R.string.failed_to_send))
            }
        } catch (ignored: Exception) {
            // A thrown exception shows the same message as a false result.
            launchToast(getApplication<Application>().getString(R.string.failed_to_send))
        }

        setLoading(false)
    }




    // Parse chat response and handle its session object on the default dispatcher
   private fun parseChatResponse(text: String): ChatResponse {
        val gson = Gson()
        val chatResponse = gson.fromJson(text, ChatResponse::class.java)

        val sessionRaw = chatResponse.sessionObj
        if (sessionRaw != null) {
            // Session handling runs in a separate coroutine, so the parsed response is returned
            // before the session object has been stored.
            viewModelScope.launch(Dispatchers.Default) {
                val repository = getBotRepository()
                repository.handleSessionObject(sessionRaw)
            }
        }
        return chatResponse
    }



    // Returns the submit result, or the language switch result when there is no session
   private suspend fun submitChatMessage(
        text: String,
        buttonKey: String,
        buttonTitle: String,
        optionLabel: String?,
        field: String?,
        displayed_value:String,
        index: Int?,
        optionValue: String?,
        tabFormID:String,
        formName:String,
        changeLanguage: Boolean,selected_language:String
    ): Boolean {
        val userId = getConversationRepository().getUserId()
        val sessionObj = getConversationRepository().refreshSession()
        var successToSubmit = false
        if (changeLanguage) {
           // The first argument of -1 is passed unchanged to selectLanguage, with the language
           // given as a string.
           successToSubmit = selectLanguage(-1, null, selected_language)
        }

        // When a session exists its submit result replaces the language switch result; without
        // one, a language change still reports its own outcome.
        if (sessionObj != null) {
            val submitApi = getSubmitApi()
            val sessionId = getBotRepository().getStoredId()
            successToSubmit = submitApi.submitFormIndexed(
                text, buttonKey, buttonTitle, optionLabel,
                sessionId, field, displayed_value, index, optionValue, tabFormID, userId, sessionObj, formName,
            )
        }

        // The feedback counter, feedback timer and greeting are updated even when the submit
        // failed or was skipped.
        updateFeedbackCounter()

        restartFeedbackTimer(false)
        clearGreeting()
        return successToSubmit
    }

}
