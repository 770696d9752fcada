/*
 * Turns a live-chat form description into either a live-chat start request or chat items,
 * depending on its inputType string. load() picks a branch: "noForm" checks the connection through
 * the presenter and may start the chat with screen and device details, while the form types build
 * items through the presenter's item factory. Each finished branch removes the item whose uuid is
 * pageName, then everything gathered is added to the presenter in one call. The presenter's
 * pending-refresh flag is set for the "noForm" work and cleared afterwards or on any exception.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFormData
import ai.lanromex.openbot.model.pojos.internal.location.ILocation
import android.os.Build

/**
 * Screen size, orientation and location are used only in the "noForm" request, and pageName is
 * used only as the uuid of the item to remove.
 */
class LiveChatFormLoader(
    private val liveChatForm: ILiveChatForm,
    private val chatPresenter: ChatViewModel,
    private val width: Int,
    private val height: Int,
    private val landscape: Boolean,
    private val location: ILocation?,
    private val pageName: String,
) {
    /**
     * An unmatched inputType builds nothing, so addChatItems still runs, with an empty list.
     */
    suspend fun load() {
        val chatItems = arrayListOf<IChatItem>()
        try {
            when (liveChatForm.inputType) {
                "noForm" -> {
                    // The flag is set before the connection check and cleared at the end of the
                    // branch whether or not the chat starts.
                    chatPresenter.setPendingRefresh(true)
                    val refresh = chatPresenter.checkConnection()
                    // When checkConnection returns false, no chat is started and the pageName item
                    // stays in the list.
                    if (refresh) {
                        chatPresenter.getLiveChatRepo().startLiveChat(
                            chatPresenter.botConfig?.botId,
                            "bot",
                            liveChatForm.displayOutput,
                            false,
                            liveChatForm.value,
                            chatPresenter.getLanguageRepository().getPreviousLanguage(),
                            chatPresenter.getConversationRepository().getUserId(),
                            liveChatForm.settingId,
                            chatPresenter.getConversationRepository().getSessionToken(),
                            chatPresenter.botConfig?.intId,
                            chatPresenter.botConfig?.intName,
                            "Android",
                            Build.VERSION.SDK_INT.toString(),
                            width,
                            height,
                            if (landscape) "landscape" else "portrait",
                            null,
                            null,
                            null,
                            null,
                            null,
                            location,
                            null
                        )
                        // The previous language is updated only after startLiveChat returns. If
                        // that call throws, it stays as it was and the catch runs.
                        chatPresenter.getLanguageRepository().savePreviousLanguage()
                        // The old item is removed only after the chat has started.
                        chatPresenter.removeItemByUuid(pageName, chatPresenter.chatItems)
                    }
                    chatPresenter.setPendingRefresh(false)
                }
                "default_form", "phone_number", "email_id", "id" -> {
                    // Null results from the factory are skipped, so the list may hold zero, one or
                    // two items.
                    val itemText = chatPresenter.chatItemFactory().liveChatFieldToItem(liveChatForm)
                    itemText?.let { chatItems.add(it) }

                    val itemInput =
                        chatPresenter.chatItemFactory().liveChatFormToItems(liveChatForm)
                    itemInput?.let { chatItems.add(it) }
                    chatPresenter.removeItemByUuid(pageName, chatPresenter.chatItems)
                }
                "form" -> {
                    val itemText = chatPresenter.chatItemFactory().liveChatFieldToItem(liveChatForm)
                    itemText?.let { chatItems.add(it) }

                    // Form fields are only built when the form data is a list
                    if (liveChatForm.formData is List<*>) {
                        // The factory fills this separate list, which is then appended after the
                        // text item so the text comes first.
                        val items=arrayListOf<IChatItem>()
                        chatPresenter.chatItemFactory().addFormChatItems(
                            liveChatForm.formData as List<ILiveChatFormData>,
                            null,
                            false,
                            items,
                            submitType = IChatFormItem.SubmitType.SOCKET,
                            liveChatForm = liveChatForm
                        )
                        chatItems.addAll(items)
                    }
                    chatPresenter.removeItemByUuid(pageName, chatPresenter.chatItems)
                }
            }
            // In the "noForm" branch this list is always empty, since that branch adds no items.
            chatPresenter.addChatItems(chatItems)
        } catch (e: Exception) {
            // If any step throws, the gathered items are never added, and the pageName item may or
            // may not have been removed.
            chatPresenter.setPendingRefresh(false)
        }
    }
}
