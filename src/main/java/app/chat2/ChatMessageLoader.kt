/*
 * Turns a raw bot response into chat items and feeds them into the view model, then sends journey
 * messages and possibly a live chat form. run parses the text, has the factory build items, and
 * either adds them in one batch or adds, refreshes and speaks them one at a time with pauses. Any
 * exception silently ends the sequence.
 */
package app.chat2

import com.google.gson.internal.LinkedTreeMap
import kotlinx.coroutines.delay
import java.util.Locale

internal class ChatMessageLoader(
    private val vm: ChatViewModel,
    private val raw: String
) {
    suspend fun run() {
        try {
            val parsed = vm.parseChatResponse(raw)
            val factory = vm.chatItemFactory()
            val items = factory.toChatItems(
                parsed,
                raw,
                vm.getConversationRepository().getUserId(),
                vm.getLanguageRepository().getLanguage() ?: Locale.getDefault().language
            )

            if (items != null) {
                // Tabular responses whose payload is a map are added together, with no speech or
                // delays.
                if (parsed?.responseType == "tabular_info" && parsed.response is LinkedTreeMap<*, *>) {
                    vm.chatItems.addAll(items)
                    vm.updateChatItems(true, null)
                } else {
                    for ((idx, it) in items.withIndex()) {
                        vm.chatItems.add(it)
                        vm.updateChatItems(true, null)
                        delay(400)
                        // Only the first item passes true; the 400 ms and 1100 ms delays pace each
                        // item.
                        vm.speakItem(it, idx == 0)
                        delay(1100)
                    }
                }
            }
            // Each journey text goes out as a quick_journey button message, 1500 ms apart.
            factory.extractJourneyTexts(parsed).forEach {
                val journeyTitle = it
                vm.sendMessage(
                    event = "quick_journey",
                    text = journeyTitle,
                    label = journeyTitle,
                    addToChatPanel = true,
                    from = "button"
                )
                delay(1500)
            }

            val queryType = parsed?.queryType
            val processLivechat = parsed?.processLivechat == true
            val livechatResponseAvailable = !parsed?.livechatResponse?.livechatMsg.isNullOrBlank()
                    && !parsed?.livechatResponse?.buttonTrue.isNullOrBlank()
                    && !parsed?.livechatResponse?.buttonFalse.isNullOrBlank()
            // The response's own livechat form is used only when the message and both button texts
            // are non-blank; otherwise the factory may supply one.
            if (processLivechat && livechatResponseAvailable) {
                vm.sendLiveChatForm(parsed?.livechatResponse!!, queryType)
            } else {
                factory.getLiveChatResponse(parsed)?.let {
                    vm.sendLiveChatForm(it, queryType)
                }
            }
        } catch (e: Exception) {
            // Failures while showing the bot response are dropped
        }
    }
}
