package app.chat2

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotDimensions
import ai.lanromex.openbot.model.pojos.internal.engagement.IWelcomeDataItem
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat.service.BotConfigApi
import app.chat.service.ConversationApi
import app.chat.service.SessionApi
import app.chat.service.WelcomeApi
import app.chat2.LiveChatClientProvider
import app.livechat.BotConfigRepository
import app.livechat.LanguageStore
import app.livechat.SessionStore
import app.livechat.WelcomeDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WelcomeViewModel(application: Application) : NetworkStateViewModel(application),
  NetworkStateViewModel.NetworkStateListener {
  enum class NetworkState { NETWORK_FAILURE, SERVER_FAILURE }

  lateinit var botId: String
  var extras: Map<String, String>? = null
  private val configLazy: Lazy<BotConfigApi> = lazy { BotConfigRepository(Dispatchers.IO) }
  private val cacheLazy = lazy { LiveChatClientProvider(application) }
  /**
   * Shares the same LiveChatClientProvider instance with the language store through cacheLazy.
   */
  private val botApiLazy: Lazy<SessionApi> = lazy { SessionStore(Dispatchers.Default, Dispatchers.IO, cacheLazy.value) }
  private val welcomeLazy: Lazy<WelcomeApi> = lazy { WelcomeDataRepository(Dispatchers.IO) }
  private val chatApiLazy: Lazy<ConversationApi> = lazy { LanguageStore(Dispatchers.Default, cacheLazy.value) }
  private val mutableAvatar = MutableLiveData<Bitmap>()
  val avatar: LiveData<Bitmap> = mutableAvatar
  private val mutableLoading = MutableLiveData<Boolean>()
  val loading: MutableLiveData<Boolean> = mutableLoading
  private val mutableNetworkState = MutableLiveData<NetworkState?>()
  val networkState: LiveData<NetworkState?> = mutableNetworkState
  private val mutableWelcomeItems = MutableLiveData<List<IWelcomeDataItem>?>()
  val welcomeItems: LiveData<List<IWelcomeDataItem>?> = mutableWelcomeItems
  private val mutableDimensions = MutableLiveData<IBotDimensions?>()
  val dimensions: LiveData<IBotDimensions?> = mutableDimensions
  var chatWindowConfig: IBotChatWindowConfig? = null
  private var networkRetried = false
  fun loadWelcomeData() {
    // Marks a load in flight so a reconnect event during this attempt does not start a second one;
    // cleared once the attempt finishes, whether it succeeded or failed.
    networkRetried = true
    // Clears any earlier failure so observers stop showing it while the retry runs.
    mutableNetworkState.postValue(null)
    mutableLoading.postValue(true)
    viewModelScope.launch {
      withContext(Dispatchers.IO) {
        try {
          // The session's user key must be set before either loader runs, since both read session
          // state; the two loaders after it then run concurrently.
          async { botIdCoroutine() }.await()
          val config = async { chatWindowConfigLoader() }
          val items = async { welcomeDataLoader() }
          chatWindowConfig = config.await()
          mutableWelcomeItems.postValue(items.await())
        } catch (e: Exception) {
          // Any failure in the three steps lands here and is classified as network or server
          // failure; no welcome items are posted in that case.
          checkNetworkState(this@WelcomeViewModel)
        }
        // Runs on both success and failure, so the loading indicator always ends.
        mutableLoading.postValue(false)
        networkRetried = false
      }
    }
  }

  override fun onConnectionStateChanged(networkState: NetworkStateViewModel.ConnectionState) {
    // Retries automatically only when the last failure was the network's, not the server's, and no
    // load is already running.
    if (networkState === NetworkStateViewModel.ConnectionState.CONNECTED &&
        mutableNetworkState.value === NetworkState.NETWORK_FAILURE
        && !networkRetried
    ) {
      loadWelcomeData()
    }
  }

  private suspend fun botIdCoroutine() {
    botApiLazy.value.setUserKey(botId)
  }

  private suspend fun chatWindowConfigLoader(): IBotChatWindowConfig =
      configLazy.value.fetchChatWindowConfig(botId, chatApiLazy.value.getStoredId())

  private suspend fun welcomeDataLoader(): List<IWelcomeDataItem> =
      welcomeLazy.value.fetchWelcomeItems(botId, botApiLazy.value.getSessionToken(),
          botApiLazy.value.getUserId())

  init {
    // Registers this view model for connection changes so a network failure can be retried on
    // reconnect.
    setStateChangeListener(this)
  }

  // A reachable network means the server failed; otherwise the network is to blame.
  private fun checkNetworkState(u: WelcomeViewModel) {
    val cm = u.getApplication<Application>().getSystemService(
        Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val failure: NetworkState?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val currentNetwork = cm.activeNetwork
      failure = if (currentNetwork == null) NetworkState.NETWORK_FAILURE else {
        val caps = cm.getNetworkCapabilities(currentNetwork)
        // A network with no capabilities, or none over Wi-Fi, cellular or Ethernet, counts as
        // unreachable.
        if (caps == null || !(caps.hasTransport(TRANSPORT_WIFI) ||
                caps.hasTransport(TRANSPORT_CELLULAR) || caps.hasTransport(TRANSPORT_ETHERNET))) {
          NetworkState.NETWORK_FAILURE
      } else NetworkState.SERVER_FAILURE
      }
    } else {
      // Before API 23 there is no activeNetwork, so the older NetworkInfo connection flag decides.
      val currentNetworkInfo = cm.activeNetworkInfo
      failure =
          if (currentNetworkInfo == null || !currentNetworkInfo.isConnected) NetworkState.NETWORK_FAILURE else
            NetworkState.SERVER_FAILURE
    }
    // postValue because this runs on an IO thread, not the main thread.
    u.mutableNetworkState.postValue(failure)
  }
}
