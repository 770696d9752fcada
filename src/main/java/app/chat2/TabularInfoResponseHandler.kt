/*
 * Parses the chat response stored under a message id, then scans the greeting, history and chat
 * lists for tabular items with the same response id. A matching info item is copied, its tabs get
 * dropdown options from the response, and the copy is republished. The response is then converted
 * to a value item that either updates the matching value item or is inserted after the info copy.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.ChatResponse
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem
import com.google.gson.internal.LinkedTreeMap
import java.util.Date

/**
 * Applies a tabular info response to the matching tabular info and tabular value items.
 */
class TabularInfoResponseHandler(private val viewModel: ChatViewModel, private val messageId: String) {
    suspend fun handle() {
        try {
            val chatResponse = viewModel.parseChatResponse(messageId)
            // A missing or non-String response id ends the handler with no changes.
            val responseId = chatResponse.responseId as? String ?: return

            var selectedItem: ITabularInfoItem? = null
            var existingValues: ITabularValueItem? = null
            // Lists are searched in this order, and a later match overwrites an earlier one, so a
            // match in the chat items wins.
            val itemsToSearch = viewModel.greetingMessageItems + viewModel.greetingItems + viewModel.historyItems + viewModel.chatItems
            for (item in itemsToSearch) {
                if (item is ITabularInfoItem && responseId == item.responseId) {
                    // Tabs are edited on a copy, and the original is left untouched until addItem
                    // receives the copy.
                    val copy = item.makeACopy() as ITabularInfoItem
                    // Fill each tab's dropdown from the response when it offers more than one option
                    copy.childItems?.forEach { tab ->
                        val heading = tab.enHeading ?: return@forEach
                        // Options are built only for a "tabular_info" response whose body is
                        // Gson's LinkedTreeMap, and any other response leaves every tab unchanged.
                        val options = if (chatResponse.responseType == "tabular_info" && chatResponse.response is LinkedTreeMap<*, *>) {
                            viewModel.itemFactoryLazy.value.buildDropDownOptions(heading, chatResponse.response as LinkedTreeMap<*, *>)
                        } else {
                            null
                        }
                        options?.let { menu ->
                            if (menu.size > 1) {
                                tab.items = menu
                                tab.selectedPosition = 0
                                tab.isLoading = false
                                // addItem is called once for each tab filled, always with the same
                                // copy.
                                viewModel.addItem(copy, false)
                            }
                        }
                    }
                    selectedItem = copy
                }
                // Only the value item is remembered here; its values change only if the response
                // converts successfully.
                if (item is ITabularValueItem && responseId == item.responseId) {
                    existingValues = item
                }
            }

            val valueItemFromResponse = viewModel.itemFactoryLazy.value.toTabularValueItem(chatResponse.response, Date(), responseId)
            if (valueItemFromResponse != null) {
                // When the response yields values, a dated info copy has its date cleared and is
                // republished.
                if (selectedItem?.date != null) {
                    selectedItem?.date = null
                    selectedItem?.let { viewModel.addItem(it, false) }
                }
                // An existing value item keeps its identity, and only its values are replaced
                // before it is republished.
                if (existingValues != null) {
                    existingValues?.values = valueItemFromResponse.values
                    viewModel.addItem(existingValues, false)
                } else {
                    selectedItem?.let {
                        // Without an info match, the new value item is not inserted anywhere.
                        viewModel.insertItemAfter(valueItemFromResponse, it, viewModel.historyItems)
                        viewModel.insertItemAfter(valueItemFromResponse, it, viewModel.chatItems)
                        viewModel.updateChatItems(false, null)
                    }
                }
            }
        } catch (e: Exception) {
            // Ignore
        }
    }
}
