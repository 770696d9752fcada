package app.livechat

import ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings.BotSetting
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessageItem
import app.chat.service.BotConfigApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Retrofit-backed implementation of [BotConfigApi]. */
class ChatConfigRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
) : BotConfigApi {

    /**
     * Runs fetchBotConfig on the injected dispatcher so the caller's thread is not blocked.
     */
    override suspend fun fetchChatWindowConfig(
        channelId: String,
        botId: String?,
    ): IBotChatWindowConfig =
        withContext(dispatcher) { fetchBotConfig(channelId, botId) }

    /**
     * Kept in the companion so conversion can be used without a repository instance.
     */
    companion object {
        /**
         * Converts the greeting_message list from the raw API response into the
         * internal [IGreetingMessageItem] list used by the chat window.
         * Returns an empty list if the field is absent.
         */
        fun toGreetingItems(item: BotSetting): List<IGreetingMessageItem> =
            item.greetingMessage
                ?.filterNotNull()
                ?.map { IGreetingMessageItem(it, null) }
                ?: emptyList()
    }
}
