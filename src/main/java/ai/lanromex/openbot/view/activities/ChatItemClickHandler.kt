/*
 * Turns a tap on a chat screen view into an action, choosing the action from the runtime type of
 * the view's tag. Each branch either opens a browser, a player or a picker through the activity,
 * or calls the chat view model, often in a coroutine on viewModelScope. Extra inputs come from
 * secondary tag slots (form view, form item, URL, UUID, tabular items), so the adapter must set
 * those slots next to the main tag. Most network-bound branches check isConnected first and do
 * nothing when offline. Form file picks and date picks hand state to the activity or a
 * DateSelectionHandler, which finish the work after the user chooses.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botfeedback.IFeedbackJourney
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingCarousalImage
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuItem
import ai.lanromex.openbot.model.pojos.internal.botsettings.ITopJr
import ai.lanromex.openbot.model.pojos.internal.chat.IAdvancedUrlItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatConflictChildItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IFileItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularDropDownItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoChildItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import ai.lanromex.openbot.model.pojos.internal.chat.IUrlsItem
import ai.lanromex.openbot.model.pojos.internal.chat.IVideoItem
import ai.lanromex.openbot.model.pojos.internal.chat.IYouTubeVideoItem
import ai.lanromex.openbot.model.pojos.internal.common.IBotFeedbackCancelClick
import ai.lanromex.openbot.model.pojos.internal.common.IBotFeedbackNegativeClick
import ai.lanromex.openbot.model.pojos.internal.common.IBotFeedbackPositiveClick
import ai.lanromex.openbot.model.pojos.internal.common.IOpenUrlData
import ai.lanromex.openbot.model.pojos.internal.common.ISendJourney
import ai.lanromex.openbot.model.pojos.internal.common.ISendQuickJourneyData
import ai.lanromex.openbot.model.pojos.internal.common.ISubmitTabularResponse
import ai.lanromex.openbot.model.pojos.internal.common.IUserFeedbackCancelClick
import ai.lanromex.openbot.model.pojos.internal.common.IViewImageData
import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem
import ai.lanromex.openbot.model.pojos.internal.history.ICarousalButtonData
import ai.lanromex.openbot.model.pojos.internal.history.IField
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaRetryData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.lifecycle.viewModelScope

import views.FormDateView
import views.FormFileUploadView
import app.dialogs.DatePickerFragment
import app.text.getWindowHeight
import app.text.getWindowWidth
import app.text.hideKeyboard
import app.text.nullIfBlank
import app.text.showToast
import app.chat2.sendMedia
import app.validation.FormValidator
import ui.DateSelectionHandler

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.regex.Pattern

/**
 * Built for one click on one view; the nullable view and the owning activity are all the state it
 * keeps.
 */
class ChatItemClickHandler(
    private val view: View?,
    private val activity: BotChatActivity
) {

    /**
     * Runs the action for the current view's tag; a null view or a tag of an unlisted type does
     * nothing.
     */
    fun handleClick() {
        val view = view ?: return
        // Kotlin runs only the first branch whose type check matches, so a tag that fits more than
        // one listed type gets the earlier branch.
        when (val tag = view.tag) {
            is IGreetingCarousalImage -> {
                // Acts only when nullIfBlank gives a non-null value and clicks are enabled; a
                // clickType other than "journey" or "url" is ignored.
                tag.clickData.nullIfBlank()?.takeIf { tag.clickEnabled }?.let { data ->
                    when (tag.clickType) {
                        "journey" -> activity.getChatViewModel().sendQuickJourney(data, null, null)
                        "url" -> activity.openBrowser(
                            data,
                            activity.getString(R.string.browser_open_failed)
                        )
                    }
                }
            }

            is ITopJr -> {
                tag.let {
                    activity.getChatViewModel().apply {
                        // return@apply leaves only the apply block, so a missing topic id or title
                        // sends nothing and the rest of handleClick still returns normally.
                        val id = it.newTopic.nullIfBlank() ?: return@apply
                        val title = it.topic.nullIfBlank() ?: return@apply
                        // The same id is passed as both journey and flow id.
                        sendMessage(
                            intent = "quick_journey",
                            buttonText = title,
                            journeyId = id,
                            flowId = id,
                            userLanguage = null,
                            event = "button"
                        )
                    }
                }
            }

            is IQuickMenuItem -> {
                // The end-side drawer closes first, so the menu is dismissed even when the item
                // has no journey to send.
                if (activity.binding.sideDrawer.isDrawerOpen(GravityCompat.END)) {
                    activity.binding.sideDrawer.closeDrawer(GravityCompat.END)
                }
                tag.let {
                    activity.getChatViewModel().apply {
                        // Here the journey text becomes the button text and the topic becomes the
                        // journey and flow id.
                        val intent = it.journey.nullIfBlank() ?: return@apply
                        val journeyId = it.topic.nullIfBlank() ?: return@apply
                        sendMessage(
                            intent = "quick_journey",
                            buttonText = intent,
                            journeyId = journeyId,
                            flowId = journeyId,
                            userLanguage = null,
                            event = "button"
                        )
                    }
                }
            }

            is IField -> {
                activity.getChatViewModel().apply {
                    // Because apply is inline, this return leaves handleClick itself, so an
                    // offline tap is dropped with no message.
                    if (isConnected().not()) return
                    (tag.translatedText ?: tag.text)?.let { text ->
                        text.nullIfBlank()?.let { validText ->
                            viewModelScope.launch(Dispatchers.Default) {
                                // The translated text wins over the original; a null or blank
                                // result sends nothing.
                                sendUserInput(validText, tag)
                            }
                        }
                    }
                }
            }

            is IMessageItem -> {
                activity.getChatViewModel().apply {
                    if (isConnected().not()) return
                    // The resend runs on the Default dispatcher in viewModelScope, so it is
                    // cancelled if the view model is cleared.
                    viewModelScope.launch(Dispatchers.Default) {
                        resendPendingMessage(tag)
                    }
                }
            }

            is ICarousalButtonData -> {
                tag.let {
                    val data = it.data
                    // Button types are compared exactly and case-sensitively: "URL" opens a
                    // browser, "journey" starts a journey, and any other type or a null data value
                    // does nothing.
                    if ("URL" == it.buttonType && data != null) {
                        activity.openBrowser(data, activity.getString(R.string.browser_open_failed))
                    } else {
                        activity.getChatViewModel().apply {
                            val journeyData = it.data
                            if ("journey" == it.buttonType && journeyData != null) {
                                // An offline journey tap returns from handleClick before
                                // launching.
                                if (isConnected().not()) return
                                viewModelScope.launch(Dispatchers.Default) {
                                    launchJourney(journeyData)
                                }
                            }
                        }
                    }
                }
            }

            is IFormDateItem -> {
                tag.let {
                    // The date picker view is read from a second tag slot. The unchecked cast
                    // throws if that slot holds anything other than a FormDateView.
                    val datePickerView = view.getTag(R.id.tag_form_date) as FormDateView
                    // A dismissal leaves the item and the view unchanged; a chosen date is stored,
                    // validated and shown.
                    val datePickerFragment = DatePickerFragment(it.labelName, it.selectedDate,
                        DateSelectionHandler(it, activity, datePickerView))
                    // The fragment is shown under a fixed fragment-manager tag.
                    datePickerFragment.show(activity.supportFragmentManager, "date_picker_tag")
                }
            }

            is IFormFileItem -> {
                // A file that is already picked opens on the device when its name view is tapped;
                // any other tap, or a tap with no file yet, starts a new pick.
                tag.let { file ->
                    file.fileUri?.let { filePath ->
                        if (view.id == R.id.tvFileName) {
                            activity.openDeviceFile(filePath)
                        } else {
                            // The target upload view and item are stored on the activity before
                            // the picker opens, and the cast throws if the form-view slot holds
                            // another type.
                            activity.pendingFileView =
                                view.getTag(R.id.tag_form_view) as FormFileUploadView
                            activity.pendingFormFileItem = file
                            activity.openFilePicker(2)
                        }
                    } ?: run {
                        activity.pendingFileView =
                            view.getTag(R.id.tag_form_view) as FormFileUploadView
                        activity.pendingFormFileItem = file
                        activity.openFilePicker(2)
                    }

                }
            }

            is IFormButtonItem -> {
                // Validation and the loading flag share one value: a valid form shows as loading,
                // an invalid one does not.
                tag.let { item ->
                    val formItem = view.getTag(R.id.tag_form_item) as IChatFormItem
                    item.isLoading = FormValidator.validateAll(activity, formItem)
                    // The list is refreshed at once so the loading state or validation errors
                    // appear before any submit.
                    activity.getChatAdapter().notifyDataSetChanged()
                    if (item.isLoading) {
                        // A socket submit for a live chat form goes through the location request
                        // instead of submitForm.
                        if (formItem.submitType == IChatFormItem.SubmitType.SOCKET && item.extras is ILiveChatForm) {
                            activity.requestForLocation(view)
                        } else {
                            // The adapter is read on the calling thread and passed into the
                            // coroutine rather than fetched inside it.
                            val chatAdapter = activity.getChatAdapter()
                            activity.getChatViewModel().apply {
                                var valid = true
                                // When offline, the loading flag is cleared and the list refreshed
                                // again, undoing the loading state set a few lines up.
                                if (isConnected().not()) {
                                    item.isLoading = false
                                    valid = false
                                }
                                if (valid) {
                                    viewModelScope.launch(Dispatchers.Default) {
                                        submitForm(
                                            formItem,
                                            item,
                                            chatAdapter
                                        )
                                    }
                                } else {
                                    chatAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }

            is IFileItem -> {
                tag.let { item ->
                    activity.openBrowser(item.fileUrl, activity.getString(R.string.failed_to_open_file))
                }
            }

            is IUrlsItem -> {
                // The link is kept in a separate tag slot; anything other than a String there is
                // ignored.
                val urlObject: Any? = view.getTag(R.id.tag_item_url)
                if (urlObject is String) {
                    activity.openBrowser(urlObject, activity.getString(R.string.failed_to_open_link))
                }
            }

            is IVideoItem -> {
                tag.let { item ->
                    val intent = Intent(activity, ExoPlayerActivity::class.java)
                    intent.putExtra(ExoPlayerActivity.KEY_VIDEO_URL, item.url)
                    intent.putExtra(ExoPlayerActivity.KEY_VIDEO_TITLE, item.title)
                    intent.putExtra(ExoPlayerActivity.KEY_VIDEO_SUBTITLE, item.description)
                    activity.startActivity(intent)
                }
            }

            is IYouTubeVideoItem -> {
                tag.let { item ->
                    val videoId = item.url.let {
                        // The result starts as null, so a URL that does not match launches no
                        // player.
                        var result: String? = null
                        val youTubeRegEx = "http(?:s)?://(?:m.)?(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?(?:feature=youtu.be&)?v=|v/|embed/|user/(?:[\\w#]+/)+))([^&#?\\n]+)"
                        val pattern = Pattern.compile(
                            youTubeRegEx,
                            Pattern.CASE_INSENSITIVE
                        )
                        val matcher = pattern.matcher(it)
                        // find searches anywhere in the URL, so text before the link does not stop
                        // a match; only the first match is used.
                        if (matcher.find()) {
                            result = matcher.group(1)
                        }
                        result
                    }
                    // No player starts when no id was found.
                    videoId?.let {
                        val intent = Intent(activity, YouTubePlayerActivity::class.java)
                        intent.putExtra("YouTubePlayer_Video_Id", it)
                        intent.putExtra("YouTubePlayer_Video_Title", item.title)
                        intent.putExtra("YouTubePlayer_Video_Subtitle", item.description)
                        activity.startActivity(intent)
                    }
                }
            }

            is IChatConflictChildItem -> {
                tag.let { item ->
                    activity.getChatViewModel().apply {
                        // The conflict choice is submitted on the IO dispatcher only when
                        // connected; offline it is dropped without notice.
                        if (isConnected()) {
                            viewModelScope.launch(Dispatchers.IO) {
                                submitConflictChild(item)
                            }
                        }
                    }
                }
            }

            is IFaqAutoCompleteItem -> {
                tag.let { item ->
                    var valid = true
                    // The flag is set inside apply but read after it, so the message box is
                    // cleared only when the suggestion was actually launched.
                    activity.getChatViewModel().apply {
                        if (isConnected().not()) {
                            valid = false
                        }
                        if (valid)
                            viewModelScope.launch(Dispatchers.IO) {
                                sendFaqSuggestion(item)
                            }
                    }
                    if (valid) {
                        // Offline, the typed text stays in the box.
                        activity.binding.etMessage.setText("")
                    }
                }
            }

            is ITabularDropDownItem -> {
                // Safe casts give null when a slot is empty or holds another type, and those nulls
                // are passed on as they are.
                val response = view.getTag(R.id.tabular_item) as? ITabularInfoItem
                val childItem = view.getTag(R.id.tabular_item_child) as? ITabularInfoChildItem
                activity.getChatViewModel().apply {
                    // Queued with the "tab_info" answers, so the answer fills the item this load stored.
                    jobChannel.trySend(viewModelScope.launch(Dispatchers.Default, CoroutineStart.LAZY) {
                        loadTabularChildItems(response, childItem)
                    })
                }
            }

            is IAdvancedUrlItem -> {
                tag.let { item ->
                    activity.openBrowser(item.urlLink, activity.getString(R.string.failed_to_open_link))
                }
            }

            is String -> {
                val uuid = tag
                // Only this exact string tag acts; any other string does nothing.
                if (uuid.equals("action_live_chat_button_false")) {
                    // The UUID of the item to remove comes from its own tag slot; a missing or
                    // non-string value skips the removal.
                    val value = view.getTag(R.id.tag_item_uuid) as? String
                    if (value != null) {
                        activity.getChatViewModel().apply {
                            removeItemByUuid(value, chatItems)
                            // The list is updated right after the removal so the removed item
                            // disappears from the chat.
                            updateChatItems(true, null)
                        }
                    }
                }
            }

            is ILiveChatForm -> {
                tag.let { item ->
                    if (item.inputType == "noForm") {
                        activity.requestForLocation(view)
                    } else {
                        activity.handleLiveChatFormClick(view, null)
                    }
                }
            }

            is IMessagesItem -> {
                activity.requestForLocation(view)
            }

            is ILiveChatTeam -> {
                tag.let { item ->
                    activity.getChatViewModel().apply {
                        // Window size and orientation are read on the calling thread before the
                        // coroutine starts, then passed in.
                        val width = activity.getWindowWidth()
                        val height = activity.getWindowHeight()
                        val isLandscapeOrientation = activity.isLandscapeOrientation()
                        // Team selection runs only when connected; offline taps are dropped.
                        if (isConnected()) {
                            viewModelScope.launch(Dispatchers.Default) {
                                selectLiveChatTeam(
                                    item,
                                    width,
                                    height,
                                    isLandscapeOrientation
                                )
                            }
                        }
                    }
                }
            }

            is ILiveChatDataContainer.ILiveChatStatus -> {
                activity.getChatViewModel().refreshChat()
            }

            is ILiveChatMediaData -> {
                // The keyboard is hidden before the overlay caption is read.
                tag.let { item ->
                    activity.hideKeyboard()
                    activity.getChatViewModel().apply {
                        val message =
                            activity.binding.uploadOverlay.getMessage()
                        var valid = true
                        // A caption that is present but blank is not sent
                        if (message?.isBlank() == true) {
                            valid = false
                        }
                        if (valid) {
                            // The caption is stored on the item before the coroutine starts, so
                            // sendMedia sees it.
                            item.mediaText = message
                            viewModelScope.launch(Dispatchers.IO) {
                                sendMedia(
                                    item
                                )
                            }
                        }
                    }
                }
            }

            is IViewImageData -> {
                // The photo overlay receives the tapped image data.
                tag.let { data ->
                    activity.binding.photoOverlay.setData(data)
                }
            }

            is ILiveChatFeedbackRequest -> {
                tag.let { request ->
                    activity.getChatViewModel().apply {
                        val liveChatData = request.liveChatData
                        // Without live chat data or a connection the branch ends quietly.
                        if (liveChatData == null || isConnected().not()) {
                            return@apply
                        }

                        // Zero stars is rejected only when there is no additional question:
                        // selectedIndex 0 with an additional question present is still submitted.
                        if (request.additionalQuestion == null && request.selectedIndex == 0) {
                            // No stars selected, show a toast
                            showToast(
                                getApplication<Application>().resources.getString(R.string.please_select_at_least_one_star)
                            )
                            return@apply
                        }
                        viewModelScope.launch(Dispatchers.IO) {
                            submitLiveChatFeedback(request, liveChatData)
                        }
                    }
                }
            }

            is ISendQuickJourneyData -> {
                tag.let { data ->
                    activity.getChatViewModel().let { viewModel ->
                        viewModel.sendQuickJourney(data.journeyName, data.fieldText, true)
                    }
                }
            }

            is IOpenUrlData -> {
                tag.let { data ->
                    val url = data.url
                    activity.openBrowser(url, activity.getString(R.string.browser_open_failed))
                }
            }

            is ILiveChatMediaRetryData -> {
                tag.let { data ->
                    val mediaData = data.failedMediaData
                    if (mediaData != null) {
                        activity.getChatViewModel().apply {
                            // A retry needs the failed media data; it is uploaded again with the
                            // activity's content resolver, with no connectivity check here.
                            uploadMedia(mediaData, activity.contentResolver)
                        }
                    }
                }
            }

            is IBotFeedbackPositiveClick -> {
                // The keyboard is hidden before the choice is recorded.
                activity.hideKeyboard()
                tag.let { data ->
                    activity.getChatViewModel().let { viewModel ->
                        data.iBotFeedbackRequest.iBotFeedbackClickedStatus =
                            IBotFeedbackRequest.IBotFeedbackClickedStatus.CLICKED_POSITIVE
                        // postValue hands the value to LiveData observers on the main thread later
                        // rather than at once.
                        viewModel.pendingFeedbackData.postValue(data.iBotFeedbackRequest)
                    }
                }
            }

            is IBotFeedbackNegativeClick -> {
                activity.hideKeyboard()
                tag.let { data ->
                    activity.getChatViewModel().let { viewModel ->
                        data.iBotFeedbackRequest.iBotFeedbackClickedStatus =
                            IBotFeedbackRequest.IBotFeedbackClickedStatus.CLICKED_NEGATIVE

                        // The negative choice is posted the same way as the positive one, with
                        // only the status differing.
                        viewModel.pendingFeedbackData.postValue(data.iBotFeedbackRequest)
                    }
                }
            }

            is IBotFeedbackRequest -> {
                activity.hideKeyboard()
                tag.let { request ->
                    activity.getChatViewModel().let { viewModel ->
                        if (viewModel.isConnected().not()) return
                        // A request with no stars gets a toast and return@let skips the submit;
                        // any non-zero index is submitted on the IO dispatcher.
                        if (request.selectedIndex == 0) {
                            // No stars selected, show a toast
                            viewModel.showToast(
                                viewModel.getApplication<Application>().resources.getString(R.string.please_select_at_least_one_star)
                            )
                            return@let
                        }
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.submitFeedback(request)
                        }
                    }
                }
            }

            is IFeedbackJourney -> {
                tag.let { data ->
                    activity.getChatViewModel().let { viewModel ->
                        data.journeyName?.let {
                            viewModel.sendQuickJourney(it, data.fieldText, true)
                        }
                    }
                }
            }

            is IBotFeedbackCancelClick -> {
                // Posting null clears the pending bot feedback.
                activity.getChatViewModel().pendingFeedbackData.postValue(null)
            }

            is IUserFeedbackCancelClick -> {
                // Posting null clears the user feedback request.
                activity.getChatViewModel().feedbackRequest.postValue(null)
            }

            is ISendJourney -> {
                // The journey's own process-tree flag is passed through, where the other
                // quick-journey branches pass true or null.
                tag.let { journey ->
                    activity.getChatViewModel()
                        .sendQuickJourney(
                            journey.journeyName,
                            journey.fieldText,
                            journey.isFromProcessTree
                        )
                }
            }

            is ISubmitTabularResponse -> {
                tag.let { form ->
                    activity.getChatViewModel().apply {
                        val item = form.iTabularInfoItem
                        // A response with no tabular item is ignored; otherwise it is submitted on
                        // the Default dispatcher.
                        if (item != null) {
                            viewModelScope.launch(Dispatchers.Default) {
                                submitTabularResponse(item)
                            }
                        }
                    }
                }
            }
        }
    }

}
