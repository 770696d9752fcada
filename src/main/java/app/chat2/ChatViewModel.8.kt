package app.chat2

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaUploadFailure
import ai.lanromex.openbot.model.utils.helpers.TextToSpeechHelper
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import events.ChatEventListener

class ChatViewModel(application: Application) : BaseChatViewModel(application), ChatEventListener,
    TextToSpeechHelper.SpeechCallback {
    companion object {
        /**
         * Shared by every instance in the companion object and never reset here, so the count
         * survives across view models for the life of the process.
         */
        var sequenceNumber = 0
    }

    val liveChatMediaData = MutableLiveData<ILiveChatMediaData>()
    var botConfig: IBotChatWindowConfig? = null
    var chatSessionId: String? = null
    var liveChatStatus: ILiveChatDataContainer.ILiveChatStatus? = null
    var liveChatData: ILiveChatData? = null

    enum class ConnectionError {
        NETWORK_FAILURE, SERVER_FAILURE
    }

    override fun onCustomerMessage(message: String?) {
        viewModelScope.launch(Dispatchers.Default) {
            processMessage(message, false)
        }
    }

    override fun onAgentMessage(message: String?) {
        viewModelScope.launch(Dispatchers.Default) {
            processMessage(message, true)
        }
    }

    /**
     * waitForReady runs on the main thread, and the callback runs only after it returns, on the
     * default dispatcher, so the callback must not touch views directly.
     */
    fun runWhenReady(callback: (() -> Unit)?) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                waitForReady()
            }
            withContext(Dispatchers.Default) {
                runCallback(callback)
            }
        }
    }

    fun refreshChat() {
        if (!isConnected) {
            return
        }
        viewModelScope.launch(Dispatchers.Default) {
            // isConnected is checked once before launching and again through checkConnection on
            // the background dispatcher. Either failing skips ending the session and closing the
            // chat.
            if (!checkConnection()) {
                return@launch
            }
            // READY and QUEUED sessions are ended on the server. A CONNECTED session is sent a
            // message, attributed to "Customer", instead. Any other or null status only reaches
            // the close below.
            when (liveChatStatus) {
                ILiveChatDataContainer.ILiveChatStatus.READY,
                ILiveChatDataContainer.ILiveChatStatus.QUEUED -> {
                    val sessionId = liveChatData?.sessionId
                    val botId = botConfig?.intId
                    val conversationRepository = _conversationRepository
                    val accessToken =
                        conversationRepository.getSessionToken()
                    val botRepository = _botRepository
                    val botAccessToken =
                        botRepository.getStoredToken()
                    _liveChatRepository.endLiveChat(
                        sessionId,
                        botId,
                        accessToken,
                        "Customer",
                        botAccessToken
                    )
                }

                ILiveChatDataContainer.ILiveChatStatus.CONNECTED -> {
                    val agentLangCode = liveChatData?.agentLangCode
                    val botId = liveChatData?.botId
                    val conversationRepository = _conversationRepository
                    val userId = conversationRepository.getUserId()
                    val sessionId = _conversationRepository.getSessionToken()
                    val botRepository = _botRepository
                    val botAccessToken = botRepository.getStoredId()
                    _liveChatRepository.sendLiveChatMessage(
                        agentLangCode,
                        botId,
                        "Customer",
                        userId,
                        sessionId,
                        botAccessToken
                    )
                }

                else -> {
                }
            }
            // Runs after every status branch, including the empty else, so the live chat is closed
            // whenever the connection checks pass.
            _liveChatRepository.closeLiveChat(null)
        }
    }

    fun uploadMedia(uri: Uri?, contentResolver: ContentResolver) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // With no connection, a retry is posted and the method returns before the
                // in-progress state is set, so the final reset is not posted either.
                if (!isConnected) {
                    postMediaRetry(uri, ILiveChatMediaUploadFailure.NETWORK_FAILURE)
                    return@launch
                }
                // Marks the upload as in progress before any file work starts, so the UI can show
                // progress while metadata is read and the file is copied.
                liveChatMediaData.postValue(
                    ILiveChatMediaData(
                        true, true, false
                    )
                )
                if (uri != null) {
                    val fileMetadata =
                        withContext(Dispatchers.Default) { FileMetadataLoader(contentResolver, uri) }
                    if (fileMetadata != null) {
                        val file = withContext(Dispatchers.IO) {
                            UriCopier(
                                contentResolver,
                                uri,
                                getApplication(),
                                fileMetadata
                            )
                        }
                        val botId = botConfig?.botId
                        // Without a copied file or a configured bot id, no upload is tried and no
                        // retry is posted. Control falls through to the reset.
                        if (file != null && botId != null) {
                            val mediaData = _liveChatRepository.uploadLiveChatMedia(
                                botId,
                                file,
                                fileMetadata.mimeType
                            )
                            if (mediaData != null) {
                                liveChatMediaData.postValue(mediaData)
                                // Returning here skips the final reset below, which would
                                // otherwise overwrite the posted media data.
                                return@launch
                            } else {
                                // The repository returns null on failure without saying why, so
                                // the device's connectivity is checked here to pick between a
                                // network and a server failure.
                                var isNetworkConnected = false
                                val connectivityManager =
                                    getApplication<Application>().getSystemService(
                                        Context.CONNECTIVITY_SERVICE
                                    ) as ConnectivityManager
                                // activeNetwork and getNetworkCapabilities exist only from API 23.
                                // Older devices fall back to the deprecated activeNetworkInfo
                                // check.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    val network =
                                        connectivityManager.activeNetwork
                                    val capabilities =
                                        network?.let { connectivityManager.getNetworkCapabilities(it) }
                                    // Only Wi-Fi, cellular or Ethernet transports count as
                                    // connected. A network with other transports, such as
                                    // VPN-only, reports a network failure.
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
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure falls through to resetting the upload state below
            }
            // Reached after a failed upload attempt, a caught exception, or a null uri or
            // metadata, so the spinner state is always cleared. A successful upload returns
            // earlier and leaves the server's media data in place.
            liveChatMediaData.postValue(ILiveChatMediaData(false, false, false))
        }
    }

}
