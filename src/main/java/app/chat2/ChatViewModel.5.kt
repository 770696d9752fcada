package app.chat2

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessageWithHeader
import ai.lanromex.openbot.model.pojos.internal.botsettings.ILanguage
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IPendingMessageItem
import ai.lanromex.openbot.model.pojos.internal.history.IHistoryContainer
import ai.lanromex.openbot.model.utils.helpers.TextToSpeechHelper
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat.service.BotConfigApi
import app.events.ChatEventListener
import app.text.showMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatViewModel(application: Application) : BaseViewModel(application), ChatEventListener,
    TextToSpeechHelper.SpeechCallback {

    enum class ConnectionError {
        NETWORK_FAILURE, SERVER_FAILURE;
    }

    lateinit var appliedConfig: IBotChatWindowConfig

    private var config: IBotChatWindowConfig? = null

    private val analyticsRepository = lazy { BotConfigApi.getInstance(application) }

    private var currentLanguage: ILanguage? = null

    private val historyItems = ArrayList<IChatItem>()

    val greetingData = MutableLiveData<IGreetingMessageWithHeader?>()
    val loadingData = MutableLiveData<Boolean>()
    val languageData = MutableLiveData<ILanguage?>()

    val connectionState2 = MutableLiveData<ConnectionError?>()

    private suspend fun resolveDefaultLanguage(config: IBotChatWindowConfig?): ILanguage? {
        // A stored language id always wins. Otherwise the config default is used only when more
        // than one language is configured; with one or none the result is null.
        return getBotRepository().getStoredId()?.let { ILanguage(it, null) } ?: if ((config?.languageData?.size
                ?: 0) > 1) config?.defaultILanguage else null
    }

    private fun extractQuickMenuItems(config: IBotChatWindowConfig?): List<IQuickMenuItem>? =
        config?.quickMenuItems

    // Picks the language by index first, then by its name, then by its code.
    suspend fun selectLanguage(index: Int, languageName: CharSequence?, languageCode: String?): Boolean {
        val languages = config?.languageData ?: return false
        // An out-of-range index, including -1, is not an error. It falls through to the lookup by
        // name, then by code.
        if (index >= 0 && index < languages.size) {
            return changeLanguage(languages[index])
        }
        // When a non-blank name is given, the code is never tried, even if no language matches the
        // name.
        if (!languageName.isNullOrBlank()) {
            languages.firstOrNull { it.languageName == languageName }?.let { return changeLanguage(it) }
        } else {
            if (languageCode.isNullOrBlank()) return false
            languages.firstOrNull { it.languageCode == languageCode }?.let { return changeLanguage(it) }
        }
        return false
    }

    suspend fun changeLanguage(language: ILanguage): Boolean {
        // The current value is kept so a failed switch can post it back to languageData.
        currentLanguage = languageData.value
        languageData.postValue(language)
        loadingData.postValue(true)
        // The network call runs off the main thread, so the LiveData updates inside must use
        // postValue rather than setValue.
        return withContext(Dispatchers.Default) {
            try {
                val botId = config?.botId
                val languageCode = language.languageCode
                if (botId != null && languageCode != null) {
                    val newConfig = analyticsRepository.value.getChatWindowConfig(botId, languageCode)
                    if (newConfig != null) {
                        applyBotConfig(newConfig, false)
                        // Greetings are loaded in full only the first time. Later switches repost
                        // the greeting from the config that applyBotConfig has just set.
                        if (greetingData.value == null) {
                            loadGreetingMessages(config)
                        } else {
                            greetingData.postValue(config?.greetingMessageWithHeader)
                        }
                        // The code is stored only after a config was fetched and applied.
                        // resolveDefaultLanguage then prefers it on the next start.
                        getBotRepository().storeId(languageCode)
                        loadingData.postValue(false)
                        appliedConfig = newConfig
                        return@withContext true
                    }
                }
            } catch (e: Exception) {
                // Handled below like any other failure to switch.
            }
            // Restore the previous language and report the failure.
            languageData.postValue(currentLanguage)
            loadingData.postValue(false)
            showMessage(getApplication<Application>().resources.getString(R.string.failed_to_change_language))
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
                connectionState2.postValue(null)
                setInputEnabled(true)
                // History is fetched once per ViewModel. Later calls only clear the error state
                // and re-enable input.
                if (historyItems.isNotEmpty()) return@launch

                // Both requests run at the same time. If either one throws, the failure reaches
                // the catch below and the chat is cleared.
                val historyDeferred = async { analyticsRepository.value.getChatHistory() }
                val quickMenuDeferred = async { analyticsRepository.value.getQuickMenuItems() }
                quickMenuDeferred.await()
                val historyContainer: IHistoryContainer? = historyDeferred.await()
                // When feedback was already shown in an earlier session, both thresholds drop to
                // zero.
                if (historyContainer?.isBotFeedbackShown == true) {
                    config?.iBotFeedbackRequest?.showAfterSeconds = 0
                    config?.iBotFeedbackRequest?.showAfterMessages = 0
                }
                setInputEnabled(false)
                // A null container is treated like a failure. Items are cleared and an error state
                // is posted, but the bot config is still launched.
                if (historyContainer == null) {
                    clearChatItems()
                    launchBotConfig(config, true)
                    return@launch
                }
                val historyItems = historyContainer.historyItems
                // An empty history is not an error. The bot starts fresh with its greeting, and
                // the error state stays cleared.
                if (historyItems.isNullOrEmpty()) {
                    launchBotConfig(config, true)
                    return@launch
                }
                clearGreeting()
                restoreHistory(historyContainer)
            } catch (e: Exception) {
                clearChatItems()
                setInputEnabled(false)
            }
        }
    }

    fun clearChatItems() {
        // This classifies the failure instead of testing a flag. A device with Wi-Fi, cellular or
        // Ethernet transport gets SERVER_FAILURE, and any other device gets NETWORK_FAILURE.
        connectionState2.postValue(getApplication<Application>().let { it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }.let {
            // activeNetwork and NetworkCapabilities need API 23. Older devices fall back to
            // activeNetworkInfo.
            if (Build.VERSION.SDK_INT >= 23) {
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

    fun sendMessage(messageType: String, message: String, messageKey: String, sender: String, saveableHistory: Boolean?, talkToAgent: String) {
        // A blank message or key, or a device with no connection, returns without any feedback.
        if (message.isBlank() || messageKey.isBlank()) return
        if (!isConnected()) return
        viewModelScope.launch(Dispatchers.Default) {
            // The item is added before sending so it shows at once. Its uuid is used later if the
            // send fails.
            val messageItem: IMessageItem? = addMessageItem(messageKey, false)
            try {
                setPendingRefresh(true)
                val isSent = sendMessageToBot(messageType, message, sender, saveableHistory, talkToAgent)
                if (!isSent) {
                    // Keep the message so it can be sent again later.
                    val pendingItem = IPendingMessageItem(messageType, message, sender, saveableHistory, talkToAgent)
                    // The unsent message replaces the shown item as a pending entry, so its
                    // contents are kept for a resend.
                    updatePendingItem(messageItem?.uuid, pendingItem)
                }
                setPendingRefresh(false)
            } catch (e: Exception) {
                // The pending flag is reset on both paths so the refresh state never stays stuck
                // on true.
                setPendingRefresh(false)
            }
        }
    }

}
