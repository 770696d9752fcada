/*
 * Loads a bot's welcome screen and exposes the result to the UI as LiveData for the loading flag,
 * failure kind, welcome items, avatar and dimensions. loadWelcomeData raises the loading flag and
 * runs LoadChatConfigAction on the IO dispatcher. The action reaches the backends through this
 * ViewModel's lazily created stores and can call checkNetworkState, which reads the connectivity
 * state to post either a network or a server failure. The ViewModel registers itself as its own
 * connection listener, so a restored connection after a network failure can start the load again.
 */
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
import app.chat.service.LanguageApi
import app.chat.service.WelcomeApi
import app.chat2.PreferencesStoreProvider
import app.livechat.ChatConfigRepositoryImpl
import app.livechat.LanguageStore
import app.livechat.SessionStore
import app.livechat.WelcomeDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WelcomeViewModel(application: Application) : NetworkStateViewModel(application),
  NetworkStateViewModel.NetworkStateListener {
  enum class NetworkState { NETWORK_FAILURE, SERVER_FAILURE }

  /**
   * Must be assigned before storeBotId, loadChatWindowConfig or loadWelcomeItems runs, because
   * reading an unassigned lateinit property throws UninitializedPropertyAccessException.
   */
  lateinit var botId: String
  var extras: Map<String, String>? = null
  /**
   * Each store is built on first use. The session and language stores are built with the same
   * preferences value.
   */
  private val configLazy: Lazy<BotConfigApi> = lazy { ChatConfigRepositoryImpl(Dispatchers.IO) }
  private val preferencesLazy = lazy { PreferencesStoreProvider(application)() }
  /**
   * Shares the same PreferencesStore instance with the language store through preferencesLazy.
   */
  private val sessionLazy: Lazy<ConversationApi> = lazy { SessionStore(Dispatchers.Default, Dispatchers.IO, preferencesLazy.value) }
  private val welcomeLazy: Lazy<WelcomeApi> = lazy { WelcomeDataRepository(Dispatchers.IO) }
  private val languageLazy: Lazy<LanguageApi> = lazy { LanguageStore(Dispatchers.Default, preferencesLazy.value) }
  internal val mutableAvatar = MutableLiveData<Bitmap>()
  val avatar: LiveData<Bitmap> = mutableAvatar
  internal val mutableLoading = MutableLiveData<Boolean>()
  val loading: MutableLiveData<Boolean> = mutableLoading
  private val mutableNetworkState = MutableLiveData<NetworkState?>()
  val networkState: LiveData<NetworkState?> = mutableNetworkState
  internal val mutableWelcomeItems = MutableLiveData<List<IWelcomeDataItem>?>()
  val welcomeItems: LiveData<List<IWelcomeDataItem>?> = mutableWelcomeItems
  internal val mutableDimensions = MutableLiveData<IBotDimensions?>()
  val dimensions: LiveData<IBotDimensions?> = mutableDimensions
  var chatWindowConfig: IBotChatWindowConfig? = null
  /**
   * Gates the automatic reload in onConnectionStateChanged. Every loadWelcomeData call sets it to
   * true.
   */
  internal var networkRetried = false
  fun loadWelcomeData() {
    networkRetried = true
    // Clears any earlier failure before the new attempt starts. postValue delivers these on the
    // main thread later, not immediately.
    mutableNetworkState.postValue(null)
    mutableLoading.postValue(true)
    viewModelScope.launch {
      withContext(Dispatchers.IO) {
        // Posts config, welcome items, avatar and size, or classifies the failure.
        LoadChatConfigAction(this@WelcomeViewModel).run { execute() }
      }
    }
  }

  override fun onConnectionStateChanged(networkState: NetworkStateViewModel.ConnectionState) {
    // Reloads only when all three conditions hold: the connection is now CONNECTED, the last
    // posted state is NETWORK_FAILURE, and networkRetried is still false. A SERVER_FAILURE never
    // triggers a reload here.
    if (networkState === NetworkStateViewModel.ConnectionState.CONNECTED &&
        mutableNetworkState.value === NetworkState.NETWORK_FAILURE
        && !networkRetried
    ) {
      loadWelcomeData()
    }
  }

  internal suspend fun storeBotId() {
    sessionLazy.value.setUserKey(botId)
  }

  /**
   * The language comes from the language store and is sent together with botId.
   */
  internal suspend fun loadChatWindowConfig(): IBotChatWindowConfig? =
      configLazy.value.fetchChatWindowConfig(botId, languageLazy.value.getLanguage())

  /**
   * Both the session token and the user id are read from the session store when the request is
   * made.
   */
  internal suspend fun loadWelcomeItems(): List<IWelcomeDataItem>? =
      welcomeLazy.value.fetchWelcomeItems(botId, sessionLazy.value.getSessionToken(),
          sessionLazy.value.getUserId())

  /** Asks for a new session for this bot, as the chat screen requested. */
  suspend fun fetchBotInfo() = FetchBotInfoAction(this).execute()

  init {
    // Runs after the property initializers above, so the listener is registered once the LiveData
    // fields exist.
    setStateChangeListener(this)
  }

  companion object {
  /**
   * Reading sessionLazy.value here creates the session store if it does not exist yet.
   */
  internal fun getSessionApi(viewModel: WelcomeViewModel): ConversationApi = viewModel.sessionLazy.value

  // A reachable network means the server failed; otherwise the network is to blame.
  internal fun checkNetworkState(viewModel: WelcomeViewModel) {
    val cm = viewModel.getApplication<Application>().getSystemService(
        Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val failure: NetworkState?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // On API 23 and above, the active network is checked first. A null network counts as a
      // network failure.
      val currentNetwork = cm.activeNetwork
      failure = if (currentNetwork == null) NetworkState.NETWORK_FAILURE else {
        val caps = cm.getNetworkCapabilities(currentNetwork)
        // A network that has no capabilities, or none of the Wi-Fi, cellular or Ethernet
        // transports, still counts as a network failure. An active Wi-Fi network, for example,
        // yields SERVER_FAILURE.
        if (caps == null || !(caps.hasTransport(TRANSPORT_WIFI) ||
                caps.hasTransport(TRANSPORT_CELLULAR) || caps.hasTransport(TRANSPORT_ETHERNET))) {
          NetworkState.NETWORK_FAILURE
      } else NetworkState.SERVER_FAILURE
      }
    } else {
      // Older API levels rely on the NetworkInfo connected flag instead of transports.
      val currentNetworkInfo = cm.activeNetworkInfo
      failure =
          if (currentNetworkInfo == null || !currentNetworkInfo.isConnected) NetworkState.NETWORK_FAILURE else
            NetworkState.SERVER_FAILURE
    }
    // postValue is used because this can run off the main thread, for example from the IO context
    // in loadWelcomeData.
    viewModel.mutableNetworkState.postValue(failure)
  }
  }
}
