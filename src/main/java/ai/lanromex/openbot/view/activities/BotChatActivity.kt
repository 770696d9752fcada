package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuPosition
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.common.IBotFeedbackNegativeClick
import ai.lanromex.openbot.model.pojos.internal.common.IBotFeedbackPositiveClick
import ai.lanromex.openbot.model.pojos.internal.common.IChangeLanguageData
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.location.ILocation
import ai.lanromex.openbot.view.customviews.QuickMenuView
import ai.lanromex.openbot.R
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ChatAdapter
import app.adapter.ChatListUpdater
import app.chat2.ChatViewModel
import app.chat2.FaqSuggestionViewModel
import app.chat2.LiveChatFormSubmitJob
import app.chat2.LiveChatMessagesFormSubmitJob
import app.chat2.GreetingJourneyCoroutine
import app.chat2.LiveChatFormLoader
import app.chat2.LoadGreetingLambda
import app.chat2.PickFileCoroutine
import app.chat2.sendText
import app.databinding.ChatActivityBinding
import app.dialogs.BottomQuickMenuGridFragment
import app.dialogs.BottomQuickMenuListFragment
import app.files.ColorParser
import app.text.getWindowHeight
import app.text.getWindowWidth
import app.ui.CaptureImageContract
import app.ui.CaptureVideoContract
import app.ui.DebouncingTextWatcher
import app.ui.EventCallback
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import ui.BrowserActivityBase
import ui.SpeechRecognitionLauncher
import ui.ImageCaptureLauncher
import ui.VideoCaptureLauncher
import views.FormFileUploadView
import views.QuickMenuListItemView

/**
 * The chat screen that a tap on the bot avatar opens. It shows the conversation the view model
 * keeps, sends what the user types, and hands every tap in the chat to [ChatItemClickHandler].
 */
class BotChatActivity : BrowserActivityBase(), View.OnClickListener, EventCallback, ChatAdapter.ItemCallback {

    lateinit var binding: ChatActivityBinding
    private lateinit var chatAdapter: ChatAdapter
    private val viewModel by lazy { ViewModelProvider(this)[ChatViewModel::class.java] }

    /** The form file field that the file picker's result goes to. */
    var pendingFileView: FormFileUploadView? = null
    var pendingFormFileItem: IFormFileItem? = null

    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val item = pendingFormFileItem
        val view = pendingFileView
        if (uri != null && item != null && view != null) {
            lifecycleScope.launch { PickFileCoroutine(viewModel, uri, contentResolver, item, view).run() }
        }
    }

    /** The recogniser's best match is sent as the user's message. */
    val speechResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.let { text ->
            lifecycleScope.launch { viewModel.sendUserInput(text, "voice") }
        }
    }

    val cameraLauncher = registerForActivityResult(CaptureImageContract()) { (taken, uri) ->
        if (taken) viewModel.uploadMedia(uri, contentResolver)
    }

    val videoCameraLauncher = registerForActivityResult(CaptureVideoContract()) { (taken, uri) ->
        if (taken) viewModel.uploadMedia(uri, contentResolver)
    }

    fun getChatViewModel(): ChatViewModel = viewModel

    fun getChatAdapter(): ChatAdapter = chatAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        chatAdapter = ChatAdapter(this, getWindowWidth(), this).also { it.itemCallback = this }
        binding.recyclerviewRoot.layoutManager = LinearLayoutManager(this)
        binding.recyclerviewRoot.adapter = chatAdapter
        binding.aboutLinkView.setData(this)
        binding.submit.setOnClickListener { sendTypedText() }
        binding.etMessage.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEND).also { if (it) sendTypedText() }
        }
        binding.helpCenter.setOnClickListener { openQuickMenu() }
        binding.imageView.setOnClickListener { SpeechRecognitionLauncher(this)() }
        observeViewModel()
        observeLiveChat()

        val config = intent.getParcelableExtra<IBotChatWindowConfig>("bot_chat_window_config")
        if (config?.autocompleteStatus == true) watchForFaqSuggestions()
        viewModel.arguments = intent.extras
        viewModel.registerListeners()
        lifecycleScope.launch {
            LoadGreetingLambda(viewModel, config)()
            viewModel.awaitConnect(viewModel.liveChatSocket)
        }
        lifecycleScope.launch {
            // The greeting journey goes out once the bot's socket is up.
            if (viewModel.awaitConnect(viewModel.socket)) {
                GreetingJourneyCoroutine(viewModel, config, true).run()
            }
        }
    }

    /**
     * "End chat" shows while a live chat is on; its tag, the status, tells the click handler what to end.
     * While an agent is connected, a photo or video taken with the camera goes up to the agent
     * through the upload overlay.
     */
    private fun observeLiveChat() {
        binding.buttonContinue.setOnClickListener(this)
        findViewById<View>(R.id.photoButton).setOnClickListener { ImageCaptureLauncher(this).start() }
        findViewById<View>(R.id.videoButton).setOnClickListener { VideoCaptureLauncher(this).start() }
        viewModel.liveChatMediaLiveData.observe(this) { binding.uploadOverlay.setMediaData(it, 0, this) }
        viewModel.liveChatStatusLiveData.observe(this) { status ->
            findViewById<View>(R.id.liveChatMedia).isVisible = status == ILiveChatDataContainer.ILiveChatStatus.CONNECTED
            binding.buttonContinue.tag = status
            binding.buttonContinue.isVisible = status == ILiveChatDataContainer.ILiveChatStatus.READY ||
                status == ILiveChatDataContainer.ILiveChatStatus.QUEUED || status == ILiveChatDataContainer.ILiveChatStatus.CONNECTED
        }
    }

    private fun observeViewModel() {
        viewModel.chatItemsLiveData.observe(this) { container ->
            container ?: return@observe
            lifecycleScope.launch {
                ChatListUpdater(chatAdapter, container.chatItems, chatAdapter).update()
                if (container.scrollToEnd && chatAdapter.itemCount > 0) {
                    binding.recyclerviewRoot.scrollToPosition(chatAdapter.itemCount - 1)
                }
            }
        }
        viewModel.greetingLiveData.observe(this) { binding.greetingView.setData(it) }
        viewModel.connectionState.observe(this) { binding.networkStatus.setData(it) }
        // The view model posts true while the history loads and false once it is in.
        viewModel.inputEnabledLiveData.observe(this) { binding.etMessage.isEnabled = !it }
        viewModel.actionbarTitleLiveData.observe(this) { binding.textView.text = it }
        viewModel.actionbarLogoLiveData.observe(this) { it?.let(binding.headerImageView::setImageBitmap) }
        viewModel.themeColorLiveData.observe(this) {
            val color = ColorParser.parseColorOrDefault(it, "#1E6FD9")
            binding.toolBar.setBackgroundColor(color)
            binding.greetingView.setBgStripColor(color)
            binding.userFeedback.setColor(color)
            binding.botFeedback.setColor(color)
            binding.aboutLinkView.setColor(color)
            chatAdapter.secondaryColor = color
            chatAdapter.urlTextColor = color
        }
        // The adapter names its colours by slot: the bot's bubble and text go in bubbleColor and
        // botTextColor, the user's in cardColor and textColor.
        viewModel.botConfigLiveData.observe(this) { config ->
            chatAdapter.bubbleColor = ColorParser.parseColorOrDefault(config.botBubbleColor, "#FFFFFF")
            chatAdapter.botTextColor = ColorParser.parseColorOrDefault(config.botTextColor, "#222222")
            chatAdapter.cardColor = ColorParser.parseColorOrDefault(config.userBubbleColor, "#1E6FD9")
            chatAdapter.textColor = ColorParser.parseColorOrDefault(config.userTextColor, "#FFFFFF")
            chatAdapter.optionsColor = ColorParser.parseColorOrDefault(config.botButtonColor, "#1E6FD9")
            chatAdapter.notifyDataSetChanged()
        }
        viewModel.quickMenuLiveData.observe(this) { binding.helpCenter.isVisible = viewModel.hasQuickMenuItems }
        viewModel.bgColorLiveData.observe(this) {
            binding.recyclerviewRoot.setBackgroundColor(ColorParser.parseColorOrDefault(it, "#FFFFFF"))
        }
        viewModel.headerTextColorLiveData.observe(this) {
            binding.textView.setTextColor(ColorParser.parseColorOrDefault(it, "#FFFFFF"))
        }
        viewModel.botFeedbackLiveData.observe(this) { showBotFeedback(it) }
        viewModel.pendingFeedbackLiveData.observe(this) { binding.userFeedback.bind(it, this) }
        viewModel.liveChatFeedbackLiveData.observe(this) { binding.userFeedback.bind(it, this) }
        viewModel.languageLiveData.observe(this) { invalidateOptionsMenu() }
        viewModel.botConfigLiveData.observe(this) { binding.imageView.isVisible = it.enableMic }
    }

    /** The language picker: the toolbar menu lists the bot's languages, the current one checked. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        viewModel.languageList.orEmpty().forEachIndexed { index, language ->
            menu.add(Menu.NONE, index, index, language.languageName).isChecked =
                language.languageCode == viewModel.languageLiveData.value?.languageCode
        }
        menu.setGroupCheckable(Menu.NONE, true, true)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        viewModel.postMessage(item.itemId, item.title, null)
        return true
    }

    /** The thumbs show once the rating is due; after a submit the chosen thumb stays filled. */
    private fun showBotFeedback(request: IBotFeedbackRequest?) {
        binding.botFeedback.isVisible = request != null
        request ?: return
        binding.botFeedback.updateVisibility(
            request.iBotFeedbackSubmitStatus == IBotFeedbackRequest.IBotFeedbackSubmitStatus.SUBMITTED_POSITIVE,
            request.iBotFeedbackSubmitStatus == IBotFeedbackRequest.IBotFeedbackSubmitStatus.SUBMITTED_NEGATIVE)
        binding.botFeedback.binding?.thirdIcon?.tag = IBotFeedbackPositiveClick(request)
        binding.botFeedback.binding?.firstIcon?.tag = IBotFeedbackNegativeClick(request)
        binding.botFeedback.binding?.thirdIcon?.setOnClickListener(this)
        binding.botFeedback.binding?.firstIcon?.setOnClickListener(this)
    }

    /** Typing asks for matching FAQ questions once the user pauses; they show under the input. */
    private fun watchForFaqSuggestions() {
        val suggestions = ViewModelProvider(this)[FaqSuggestionViewModel::class.java]
        binding.etMessage.addTextChangedListener(DebouncingTextWatcher(lifecycle, 500, { text ->
            if (text.isNotBlank()) suggestions.fetchSuggestions(text)
        }, { text -> if (text.isBlank()) binding.faqAutoCompleteView.isVisible = false }))
        suggestions.loading.observe(this) { binding.faqAutoCompleteView.setIsLoading(it) }
        suggestions.suggestions.observe(this) {
            // Only an answer for text still in the box shows; an empty one hides the card.
            val shown = !it.isNullOrEmpty() && binding.etMessage.text.isNotBlank()
            binding.faqAutoCompleteView.setSuggestions(it.takeIf { shown }, this)
            binding.faqAutoCompleteView.isVisible = shown
        }
    }

    /** The quick menu sits where the settings place it: the end drawer, a bottom grid or a bottom list. */
    private fun openQuickMenu() {
        val items = ArrayList(viewModel.quickMenuLiveData.value.orEmpty())
        val arguments = Bundle().apply { putParcelableArrayList("quick_menu_list_extra", items) }
        when (viewModel.botConfig?.quickMenuPosition) {
            IQuickMenuPosition.BOTTOM ->
                BottomQuickMenuGridFragment().also { it.arguments = arguments }.show(supportFragmentManager, "quick_menu")
            IQuickMenuPosition.LIST ->
                BottomQuickMenuListFragment().also { it.arguments = arguments }.show(supportFragmentManager, "quick_menu")
            else -> {
                val rows = findViewById<QuickMenuView>(R.id.quickMenuView).binding?.sliderLayoutParent ?: return
                rows.removeAllViews()
                items.forEach { item ->
                    rows.addView(QuickMenuListItemView(this).apply {
                        binding?.titleText?.text = item.topic
                        binding?.iconImage?.let { Glide.with(this).load(item.journeyImageUrl).into(it) }
                        tag = item
                        setOnClickListener(this@BotChatActivity)
                    })
                }
                binding.sideDrawer.openDrawer(GravityCompat.END, false)
            }
        }
    }

    private fun sendTypedText() {
        val text = binding.etMessage.text.toString()
        if (text.isBlank()) return
        binding.etMessage.setText("")
        lifecycleScope.launch { viewModel.sendText(text) }
    }

    override fun onClick(v: View?) {
        ChatItemClickHandler(v, this).handleClick()
    }

    /** Actions from a custom HTML form: a language change, or anything a tap could carry. */
    override fun accept(event: Any) {
        if (event is IChangeLanguageData) {
            viewModel.postMessage(-1, null, event.newLanguage)
        } else {
            onClick(View(this).apply { tag = event })
        }
    }

    /** The speaker on a bot message reads it aloud. */
    override fun onItemClick(item: IChatItem) {
        lifecycleScope.launch { viewModel.speakChatItem(item, true) }
    }

    /** The system picker grants access to the chosen file itself, so no storage permission is asked. */
    fun openFilePicker(requestCode: Int) {
        filePickerLauncher.launch("*/*")
    }

    override fun handleLiveChatFormClick(view: View, location: ILocation?) {
        val width = getWindowWidth()
        val height = getWindowHeight()
        val landscape = isLandscapeOrientation()
        when (val tag = view.tag) {
            is ILiveChatForm -> lifecycleScope.launch {
                LiveChatFormLoader(tag, viewModel, width, height, landscape, location,
                    view.getTag(R.id.tag_item_uuid) as? String ?: "").load()
            }
            is IMessagesItem -> lifecycleScope.launch {
                LiveChatMessagesFormSubmitJob(tag, viewModel, width, height, landscape, location).run()
            }
            is IFormButtonItem -> (view.getTag(R.id.tag_form_item) as? IChatFormItem)?.let { form ->
                lifecycleScope.launch {
                    LiveChatFormSubmitJob(form, tag, viewModel, width, height, landscape, location, chatAdapter).submit()
                }
            }
        }
    }

    /** The host gets the config this chat ended with, so its avatar shows the same settings. */
    override fun finish() {
        setResult(RESULT_OK, Intent().putExtra("bot_chat_window_config", viewModel.botConfig))
        super.finish()
    }
}
