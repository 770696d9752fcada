/*
 * Loads the chat window config and stores the bot id in parallel, then posts welcome items, bot
 * image dimensions, logo and a finished loading flag. Welcome items are fetched only when the
 * config enables a welcome message. A null config or any exception leads to a one-second pause and
 * a network check.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotDimensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

internal class LoadChatConfigAction(private val viewModel: WelcomeViewModel) {

    suspend fun CoroutineScope.execute() = try {
        val chatConfig = async { viewModel.loadChatWindowConfig() }
        val botId = async { viewModel.storeBotId() }
        // Welcome items are only needed when the config asks for a welcome message
        val welcomeItems = async(start = CoroutineStart.LAZY) { viewModel.loadWelcomeItems() }

        viewModel.chatWindowConfig = chatConfig.await()
        botId.await()
        // Starts only after both awaits, so it runs once the config and bot id are set.
        welcomeItems.start()

        val items = if (viewModel.chatWindowConfig?.showWelcomeMessage == true) welcomeItems.await()
        else {
            // The job was already started above, so cancelling stops the unneeded load.
            welcomeItems.cancel()
            null
        }
        viewModel.mutableWelcomeItems.postValue(items)
        viewModel.chatWindowConfig?.also { conf ->
            val dimensions = IBotDimensions(conf.botImageShape, viewModel.chatWindowConfig?.botImageSize)
            viewModel.mutableDimensions.postValue(dimensions)
            viewModel.mutableAvatar.postValue(viewModel.chatWindowConfig?.logo)
            viewModel.mutableLoading.postValue(false)
        } ?: run {
            // No config yet: wait a moment, then check the network again
            delay(TimeUnit.SECONDS.toMillis(1))
            WelcomeViewModel.checkNetworkState(viewModel)
        }
    } catch (ignored: Exception) {
        delay(TimeUnit.SECONDS.toMillis(1))
        WelcomeViewModel.checkNetworkState(viewModel)
    }.also {
        // Clears the retry flag on every path, including after a caught exception.
        viewModel.networkRetried = false
    }
}
