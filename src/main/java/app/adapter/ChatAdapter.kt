/*
 * Turns a list of chat items into RecyclerView rows in three steps. getItemViewType maps each
 * item's runtime type, plus a flag on some types, to an integer constant. onCreateViewHolder
 * builds a custom view in code for that constant and wraps it in a holder. onBindViewHolder
 * chooses its branch by holder class and fills the view from the item. Colours come from nullable
 * fields that callers set; each bind reads them at that moment and falls back to a fixed default,
 * so a colour change reaches only rows bound afterwards. Most clicks go to the one shared
 * viewClickListener, which finds what was clicked in view tags; custom-form content reports
 * through customActionListener instead.
 */
package app.adapter

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IOptionsStyle
import ai.lanromex.openbot.model.pojos.internal.chat.IAdvancedUrlItem
import ai.lanromex.openbot.model.pojos.internal.chat.IBotLoadingItem
import ai.lanromex.openbot.model.pojos.internal.chat.ICarousalImageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatConflictItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatCustomFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IDialogueCarousalItem
import ai.lanromex.openbot.model.pojos.internal.chat.IFileItem
import ai.lanromex.openbot.model.pojos.internal.chat.IImageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IImageWithTextItem
import ai.lanromex.openbot.model.pojos.internal.chat.ILiveChatStatusItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem
import ai.lanromex.openbot.model.pojos.internal.chat.IUrlsItem
import ai.lanromex.openbot.model.pojos.internal.chat.IVideoItem
import ai.lanromex.openbot.model.pojos.internal.chat.IYouTubeVideoItem
import ai.lanromex.openbot.model.pojos.internal.common.IViewImageData
import ai.lanromex.openbot.view.customviews.HorizontalDividerView
import ai.lanromex.openbot.view.customviews.ItemFileView
import ai.lanromex.openbot.view.customviews.ItemOptionSimpleTextView
import ai.lanromex.openbot.view.customviews.ItemVideoView
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.holders.UrlsViewHolder
import app.chat.holders.AdvancedUrlViewHolder
import app.chat.holders.ImageCarouselViewHolder
import app.chat.holders.CarouselViewHolder
import app.chat.holders.ChoiceViewHolder
import app.chat.holders.CustomFormViewHolder
import app.chat.holders.UserMessageViewHolder
import app.chat.holders.FileViewHolder
import app.chat.holders.YoutubeVideoViewHolder
import app.chat.holders.ImageWithTextViewHolder
import app.chat.holders.InputViewHolder
import app.chat.holders.LiveChatStatusViewHolder
import app.chat.holders.ListViewHolder
import app.chat.holders.MapItemViewHolder
import app.chat.holders.MapViewHolder
import app.chat.holders.ProgressViewHolder
import app.chat.holders.QuickReplyViewHolder
import app.chat.holders.MultipleOptionsViewHolder
import app.chat.holders.BotMessageViewHolder
import app.chat.holders.SpacerViewHolder
import app.chat.holders.TabularInfoViewHolder
import app.chat.holders.TabularItemViewHolder
import app.chat.holders.ChatImageViewHolder
import app.chat.holders.VideoViewHolder
import app.ui.EventCallback
import app.ui.ParentScrollTouchListener
import app.webbridge.JsBridge
import com.bumptech.glide.Glide
import java.util.regex.Pattern
import views.AdvancedUrlView
import views.BotMessageView
import views.ChatActionSender
import views.ChatFormView
import views.ChatImageView
import views.CustomFormNoCardView
import views.CustomFormView
import views.DialogueCarousalView
import views.FaqConflictChildView
import views.FaqConflictView
import views.HiddenMapTabularInfoView
import views.ImageCarouselView
import views.ItemUrlsView
import views.LiveChatStatusView
import views.LoadMoreView
import views.MapTabularInfoView
import views.MessagesView
import views.MultipleOptionHeaderView
import views.MultipleOptionItemView
import views.MultipleOptionsView
import views.MultipleOptionsListView
import views.TabularListView
import views.TabularMapView
import views.UrlItemView
import views.UserImageWithTextView
import views.UserMessageView
import views.VerticalSpaceView
import views.YoutubeVideoView

/**
 * containerWidth is used only when views are created: as the carousel image height and as the chat
 * form's container width. Holders keep the value they were built with for as long as they are
 * recycled.
 */
class ChatAdapter(
    val viewClickListener: View.OnClickListener,
    val containerWidth: Int,
    val customActionListener: EventCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list whose order is the display order: positions index straight into it when types
     * are chosen and when rows are bound. Nothing in this adapter calls a notify method, so
     * whoever adds, removes or replaces entries must report the change to RecyclerView.
     */
    val chatItems: ArrayList<IChatItem> = ArrayList()

    /**
     * A null in any of these colour fields means "use the branch's default". Defaults differ by
     * branch: background-like uses fall back to 0xFFFFFF and text-like uses fall back to 0.
     * bubbleColor serves both roles: it is a card background for images and URLs, and it is passed
     * in the text-colour argument for bot messages, quick replies and tabular rows.
     */
    var optionsColor: Int? = null
    var bubbleColor: Int? = null
    var botTextColor: Int? = null
    var cardColor: Int? = null
    var textColor: Int? = null
    var secondaryColor: Int? = null
    var urlTextColor: Int? = null
    var liveStatusColor: Int? = null
    var liveStatusTextColor: Int? = null
    var liveStatusBackground: Int? = null

    /**
     * Passed only to bot message and quick reply bindings. It may be null when those views are
     * bound.
     */
    var itemCallback: ItemCallback? = null

    /**
     * Every constant must be unique and non-zero. The default returned by super.getItemViewType is
     * 0, and onCreateViewHolder's else branch turns any unknown value into a loading row. The
     * value 7 is not assigned.
     */
    companion object {
        const val VIEW_LOAD = 1
        const val VIEW_MULTIPLE_OPTIONS = 2
        const val VIEW_MESSAGE = 3
        const val VIEW_USER_MESSAGE = 4
        const val VIEW_IMAGE_CAROUSEL = 5
        const val VIEW_MULTIPLE_OPTIONS_LIST = 6
        const val VIEW_IMAGE = 8
        const val VIEW_MESSAGES = 9
        const val VIEW_DC_CAROUSAL = 10
        const val VIEW_CHAT_FORM = 11
        const val VIEW_FILE = 12
        const val VIEW_URL = 13
        const val VIEW_VIDEO = 14
        const val VIEW_YOUTUBE_VIDEO = 15
        const val VIEW_CUSTOM_FORM = 16
        const val VIEW_CUSTOM_FORM_NO_CARD = 17
        const val VIEW_FAQ_CONFLICT = 18
        const val VIEW_TABULAR = 19
        const val VIEW_MAP = 20
        const val VIEW_ADVANCED_URL = 21
        const val VIEW_LIVE_STATUS = 22
        const val VIEW_IMAGE_WITH_TEXT = 23
        const val VIEW_TABULAR_ITEM = 24
        const val VIEW_MAP_ITEM = 25
    }

    /**
     * The `is` checks run top to bottom and the first match wins. An item that implements two of
     * these interfaces gets the type listed earlier. For example, an IMessageItem with isBotItem
     * false yields 4 and becomes a UserMessageView. An item matching none of the checks gets the
     * super value and is shown as a loading row.
     */
    override fun getItemViewType(position: Int): Int {
        val chatItem = chatItems[position]

        return when {
            chatItem is IBotLoadingItem -> VIEW_LOAD
            // Only the LIST style gets the header-and-divider list layout; every other style gets
            // the simple option chips.
            chatItem is IMultipleOptionsItem -> if (chatItem.optionsStyle == IOptionsStyle.LIST) VIEW_MULTIPLE_OPTIONS_LIST else VIEW_MULTIPLE_OPTIONS
            chatItem is IMessageItem -> if (chatItem.isBotItem) VIEW_MESSAGE else VIEW_USER_MESSAGE
            chatItem is ICarousalImageItem -> VIEW_IMAGE_CAROUSEL
            chatItem is IImageItem -> VIEW_IMAGE
            chatItem is IMessagesItem -> VIEW_MESSAGES
            chatItem is IDialogueCarousalItem -> VIEW_DC_CAROUSAL
            chatItem is IChatFormItem -> VIEW_CHAT_FORM
            chatItem is IFileItem -> VIEW_FILE
            chatItem is IUrlsItem -> VIEW_URL
            chatItem is IVideoItem -> VIEW_VIDEO
            chatItem is IYouTubeVideoItem -> VIEW_YOUTUBE_VIDEO
            // showBubble chooses between the carded form and the web-content form that has no
            // card.
            chatItem is IChatCustomFormItem -> if (chatItem.showBubble) VIEW_CUSTOM_FORM else VIEW_CUSTOM_FORM_NO_CARD
            chatItem is IChatConflictItem -> VIEW_FAQ_CONFLICT
            // isMapDataAvailable is asked again each time the type is requested. If an item's map
            // data changes, that position has to be notified so the row can switch between the map
            // view and the plain tabular view.
            chatItem is ITabularInfoItem -> if (chatItem.isMapDataAvailable()) VIEW_MAP else VIEW_TABULAR
            chatItem is IAdvancedUrlItem -> VIEW_ADVANCED_URL
            chatItem is ILiveChatStatusItem -> VIEW_LIVE_STATUS
            chatItem is IImageWithTextItem -> VIEW_IMAGE_WITH_TEXT
            chatItem is ITabularValueItem -> if (chatItem.isMapDataAvailable()) VIEW_MAP_ITEM else VIEW_TABULAR_ITEM
            else -> super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int {
        return chatItems.size
    }

    /**
     * Views are built in code from the parent's context, with no layout inflation. The holder
     * class chosen here is what onBindViewHolder dispatches on, so each pairing must stay in step
     * with the bind branches. For example, VIEW_MESSAGES pairs with QuickReplyViewHolder and
     * VIEW_CUSTOM_FORM_NO_CARD pairs with SpacerViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val ctx = parent.context
        when (viewType) {
            VIEW_LOAD -> return ProgressViewHolder(LoadMoreView(ctx))
            VIEW_MULTIPLE_OPTIONS -> return MultipleOptionsViewHolder(MultipleOptionsView(ctx))
            VIEW_MESSAGE -> return BotMessageViewHolder(BotMessageView(ctx))
            VIEW_USER_MESSAGE -> return UserMessageViewHolder(UserMessageView(ctx))
            VIEW_IMAGE_CAROUSEL -> return ImageCarouselViewHolder(ImageCarouselView(ctx))
            VIEW_MULTIPLE_OPTIONS_LIST -> return ListViewHolder(MultipleOptionsListView(ctx))
            VIEW_IMAGE -> return ChatImageViewHolder(ChatImageView(ctx))
            VIEW_MESSAGES -> return QuickReplyViewHolder(MessagesView(ctx))
            VIEW_DC_CAROUSAL -> return CarouselViewHolder(
                DialogueCarousalView(ctx).apply {
                    // The adapter's container width is passed as the carousel image height.
                    setImageHeight(containerWidth)
                }
            )
            VIEW_CHAT_FORM -> return InputViewHolder(ChatFormView(ctx).apply {
                // The chat form keeps this width and later passes it into createFormItemView for
                // every field it builds.
                updateContainerWidth(containerWidth)
            })
            VIEW_FILE -> return FileViewHolder(ItemFileView(ctx))
            VIEW_URL -> return UrlsViewHolder(ItemUrlsView(ctx))
            VIEW_VIDEO -> return VideoViewHolder(ItemVideoView(ctx))
            VIEW_YOUTUBE_VIDEO -> return YoutubeVideoViewHolder(YoutubeVideoView(ctx))
            VIEW_CUSTOM_FORM -> return CustomFormViewHolder(CustomFormView(ctx))
            VIEW_CUSTOM_FORM_NO_CARD -> return SpacerViewHolder(CustomFormNoCardView(ctx))
            VIEW_FAQ_CONFLICT -> return ChoiceViewHolder(FaqConflictView(ctx))
            VIEW_TABULAR -> return TabularInfoViewHolder(HiddenMapTabularInfoView(ctx))
            VIEW_MAP -> return MapViewHolder(MapTabularInfoView(ctx))
            VIEW_ADVANCED_URL -> return AdvancedUrlViewHolder(AdvancedUrlView(ctx))
            VIEW_LIVE_STATUS -> return LiveChatStatusViewHolder(LiveChatStatusView(ctx))
            VIEW_IMAGE_WITH_TEXT -> return ImageWithTextViewHolder(UserImageWithTextView(ctx))
            VIEW_TABULAR_ITEM -> return TabularItemViewHolder(TabularListView(ctx))
            VIEW_MAP_ITEM -> return MapItemViewHolder(TabularMapView(ctx))
            else -> return ProgressViewHolder(LoadMoreView(ctx))
        }
    }

    /**
     * Each branch casts the item with `as?`. If the item and the holder do not match, the view is
     * bound with nulls instead of throwing. Every holder class created above has a branch here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row returns before chatItems is read; it needs only the bubble colour.
        if (holder is ProgressViewHolder) {
            holder.view.setData(bubbleColor ?: 0xFFFFFF)
            return
        }

        val chatItem = chatItems[position]

        when (holder) {
            is MultipleOptionsViewHolder -> {
                val data = chatItem as? IMultipleOptionsItem
                val optionsColor = optionsColor ?: 0xFFFFFF
                val view = holder.view
                // Holders are recycled between items, so option views added for an earlier item
                // must be removed first; otherwise the options would pile up.
                view.binding?.options?.removeAllViews()
                val options = data?.options
                if (data != null && options != null) {
                    for (option in options) {
                        val optionView = ItemOptionSimpleTextView(view.context)
                        optionView.setOption(option.name, option.isNew, optionsColor, null)
                        // The plain tag holds the option payload and tag_item_uuid holds the
                        // owning item's uuid. Together they let the shared click listener tell
                        // which option of which message was tapped.
                        optionView.tag = option.optionObject
                        optionView.setTag(R.id.tag_item_uuid, data.uuid)
                        optionView.setOnClickListener(viewClickListener)
                        view.binding?.options?.addView(optionView)
                    }
                }
            }
            is BotMessageViewHolder -> {
                val pojo = chatItem as? IMessageItem
                // The bubble colour goes into the first colour argument and the bot text colour
                // into the second.
                val textColor = bubbleColor ?: 0xFFFFFF
                val botTextColor = botTextColor ?: 0
                holder.view.bindMessage(
                    pojo,
                    textColor,
                    botTextColor,
                    itemCallback
                )
            }
            is UserMessageViewHolder -> {
                val message = chatItem as? IMessageItem
                val cardColor = cardColor ?: 0xFFFFFF
                val textColor = textColor ?: 0
                // Despite the name, `view` here is the holder's binding wrapper; the real view
                // children are reached through its own binding.
                val view = holder.binding
                view.binding?.message?.text = message?.message
                view.binding?.message?.setTextColor(textColor)
                view.binding?.card?.setCardBackgroundColor(cardColor)
                view.binding?.time?.setTime(message?.date, false)
                // The time keeps its extra top spacing only when no retry action is shown
                var timeTopMargin = 0
                // A non-null pendingData shows the retry button, with the message itself as its
                // tag. A null message, or one without pending data, takes the run branch: retry is
                // hidden and the time gets the spacing dimension. For example, a sent message gets
                // retry GONE and the top margin message_bubble_time_vertical_spacing.
                message?.pendingData?.let {
                    view.binding?.retry?.visibility = View.VISIBLE
                    view.binding?.retry?.tag = message
                    view.binding?.retry?.setOnClickListener(viewClickListener)
                } ?: run {
                    view.binding?.retry?.visibility = View.GONE
                    timeTopMargin =
                        view.resources.getDimension(R.dimen.message_bubble_time_vertical_spacing).toInt()
                }
                // The margin is applied only when the time view sits in a LinearLayout. With any
                // other parent type the margin is left unchanged.
                if (view.binding?.time?.layoutParams is LinearLayout.LayoutParams) {
                    val params = view.binding?.time?.layoutParams as LinearLayout.LayoutParams
                    params.setMargins(params.leftMargin, timeTopMargin, params.rightMargin, params.bottomMargin)
                }
            }
            is ImageCarouselViewHolder -> {
                val item = chatItem as? ICarousalImageItem
                val textColor = secondaryColor ?: 0
                holder.view.bind(item, textColor, viewClickListener)
            }
            is ListViewHolder -> {
                val pojo = chatItem as? IMultipleOptionsItem
                val view = holder.view
                // Layout order: header, divider, then each option, with a divider before every
                // option after the first. For example, three options give header, divider,
                // option1, divider, option2, divider, option3, which is three dividers in all.
                // Unlike the chip layout, these rows carry no uuid tag.
                view.binding?.container?.removeAllViews()
                val headerView = MultipleOptionHeaderView(view.context)
                headerView.setData(
                    pojo?.optionsHeader
                        ?: view.resources.getString(R.string.what_would_you_like_to_do)
                )
                view.binding?.container?.addView(headerView)
                view.binding?.container?.addView(HorizontalDividerView(view.context))
                pojo?.options?.forEachIndexed { index, option ->
                    val itemView = MultipleOptionItemView(view.context)
                    itemView.binding?.title?.text = option.name
                    itemView.binding?.newBadge?.visibility = if (option.isNew) View.VISIBLE else View.GONE
                    itemView.tag = option.optionObject
                    itemView.setOnClickListener(viewClickListener)
                    if (index > 0) {
                        view.binding?.container?.addView(HorizontalDividerView(view.context))
                    }
                    view.binding?.container?.addView(itemView)
                }
            }
            is ChatImageViewHolder -> {
                val pojo = chatItem as? IImageItem
                val bgColor = bubbleColor ?: 0xFFFFFF
                val view = holder.view
                // Load, tag and listener are all skipped when imageUrl is null. The image view
                // then stays as its last bind left it.
                pojo?.imageUrl?.let { imageUrl ->
                    view.binding?.image?.let { imageView ->
                        Glide.with(view.context)
                            .load(imageUrl)
                            .placeholder(
                                ContextCompat.getDrawable(
                                    view.context,
                                    R.color.image_loader_bg
                                )
                            )
                            .into(imageView)
                    }
                    // The URL is wrapped in IViewImageData so the shared listener can recognise an
                    // image tap and know what to show.
                    view.binding?.image?.tag = IViewImageData(imageUrl)
                    view.binding?.image?.setOnClickListener(viewClickListener)
                }
                // Only this image row passes the item's own hideDate; most other rows pass false.
                view.binding?.time?.setTime(pojo?.date, pojo?.hideDate)
                view.binding?.card?.setCardBackgroundColor(bgColor)
            }
            is QuickReplyViewHolder -> {
                val pojo = chatItem as? IMessagesItem
                val textColor = bubbleColor ?: 0xFFFFFF
                val botTextColor = botTextColor ?: 0
                holder.view.bindMessages(
                    pojo,
                    textColor,
                    botTextColor,
                    itemCallback,
                    viewClickListener
                )
            }
            is CarouselViewHolder -> {
                val pojo = chatItem as? IDialogueCarousalItem
                holder.view.bind(pojo, viewClickListener)
            }
            is InputViewHolder -> {
                val pojo = chatItem as? IChatFormItem
                val secondaryColor = secondaryColor ?: 0
                val view = holder.view
                // Field containers are processed in order. Empty ones are skipped, a single field
                // is added directly, and several fields share one bottom-aligned horizontal row.
                // For example, containers with 0, 1 and 3 fields give one direct field followed by
                // one row of three. A null returned by createFormItemView adds nothing.
                view.binding?.container?.removeAllViews()
                val formItemContainers = pojo?.formItemContainers
                if (pojo != null && formItemContainers != null) {
                    for (container in formItemContainers) {
                        if (container.formsItems.isEmpty()) {
                            continue
                        }
                        if (container.formsItems.size == 1) {
                            view.createFormItemView(
                                pojo,
                                container.formsItems.first(),
                                secondaryColor,
                                view.containerWidth,
                                viewClickListener
                            )?.let { view.binding?.container?.addView(it) }
                            continue
                        }
                        // Several items of one container share a horizontal row
                        val row = LinearLayout(view.context)
                        // The row takes its layout params from the form view, so rows match its
                        // sizing rules.
                        row.layoutParams = view.createLayoutParams()
                        row.gravity = Gravity.BOTTOM
                        for (formItem in container.formsItems) {
                            view.createFormItemView(
                                pojo,
                                formItem,
                                secondaryColor,
                                view.containerWidth,
                                viewClickListener
                            )?.let { row.addView(it) }
                        }
                        view.binding?.container?.addView(row)
                    }
                }
                // The divider is coloured even when the item is null or has no containers.
                view.binding?.divider?.setBackgroundColor(secondaryColor)
            }
            is FileViewHolder -> {
                val pojo = chatItem as? IFileItem
                val textColor = secondaryColor ?: 0
                holder.view.bindItem(
                    pojo,
                    textColor,
                    viewClickListener
                )
            }
            is UrlsViewHolder -> {
                val pojo = chatItem as? IUrlsItem
                val bgColor = bubbleColor ?: 0xFFFFFF
                val textColor = urlTextColor ?: 0
                val view = holder.view
                view.binding?.card?.setCardBackgroundColor(bgColor)
                // Old URL rows are cleared because the holder may be recycled. A VerticalSpaceView
                // goes only between entries, so three URLs produce two spacers.
                view.binding?.container?.removeAllViews()
                val urls = pojo?.urls
                if (pojo != null && urls != null) {
                    urls.forEachIndexed { index, url ->
                        if (index > 0) {
                            val spaceView = VerticalSpaceView(view.context)
                            view.binding?.container?.addView(spaceView)
                        }
                        val urlView = UrlItemView(view.context)
                        urlView.binding?.url?.text = url
                        urlView.binding?.url?.setTextColor(textColor)
                        // The item and the individual URL are stored in separate tags, so the
                        // listener knows both the message and which link was tapped.
                        urlView.binding?.url?.tag = pojo
                        urlView.binding?.url?.setTag(R.id.tag_item_url, url)
                        urlView.binding?.url?.setOnClickListener(viewClickListener)
                        view.binding?.container?.addView(urlView)
                    }
                }
                // The time is set even when the item is null.
                view.binding?.time?.setTime(pojo?.date, false)
            }
            is VideoViewHolder -> {
                val pojo = chatItem as? IVideoItem
                holder.view.bind(pojo, viewClickListener)
            }
            is YoutubeVideoViewHolder -> {
                val video = chatItem as? IYouTubeVideoItem
                val view = holder.view
                view.binding?.title?.text = video?.title
                view.binding?.description?.text = video?.description
                // The thumbnail tap hands the whole video item to the listener. The preview below
                // only shows a still image.
                view.binding?.thumbnail?.tag = video
                view.binding?.thumbnail?.setOnClickListener(viewClickListener)
                val preview = view.binding?.preview
                val url = video?.url
                if (preview != null && url != null) {
                    val context = view.context
                    // Extract the video id to build the thumbnail address
                    val pattern = Pattern.compile(
                        "http(?:s)?://(?:m.)?(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?(?:feature=youtu.be&)?v=|v/|embed/|user/(?:[\\w#]+/)+))([^&#?\\n]+)",
                        Pattern.CASE_INSENSITIVE
                    )
                    val matcher = pattern.matcher(url)
                    var videoId: String? = ""
                    if (matcher.find()) {
                        videoId = matcher.group(1)
                    }
                    // A null group is replaced with an empty string before it is put into the
                    // thumbnail address, which Glide then loads into the preview.
                    val thumbnailUrl =
                        "https://img.youtube.com/vi/<Video_ID>/0.jpg".replace("<Video_ID>", videoId ?: "")
                    Glide.with(context)
                        .load(thumbnailUrl)
                        .placeholder(
                            ContextCompat.getDrawable(
                                context,
                                R.color.image_loader_bg
                            )
                        )
                        .into(preview)
                }
            }
            is CustomFormViewHolder -> {
                val pojo = chatItem as? IChatCustomFormItem
                val textColor = secondaryColor ?: 0
                // The custom form reports its actions through customActionListener rather than
                // through the click listener.
                holder.bind(
                    pojo,
                    textColor,
                    customActionListener
                )
            }
            is SpacerViewHolder -> {
                val pojo = chatItem as? IChatCustomFormItem
                // Weights split the row between content and divider. widthFraction 0.7 gives
                // content 0.7 and divider 0.3; a null item or fraction gives 1 and 0.
                val view = holder.view
                (view.binding?.content?.layoutParams as? LinearLayout.LayoutParams)?.weight =
                    pojo?.widthFraction ?: 1f
                (view.binding?.divider?.layoutParams as? LinearLayout.LayoutParams)?.weight =
                    1 - (pojo?.widthFraction ?: 1f)
                // The HTML is base64-encoded and loadData is told so, which stops characters such
                // as # or % in the markup being read as URL syntax. toByteArray encodes as UTF-8
                // by default.
                pojo?.htmlData?.let {
                    val unencodedHtml = it
                    val encodedHtml =
                        Base64.encodeToString(unencodedHtml.toByteArray(), Base64.NO_PADDING)
                    view.binding?.webView?.loadData(encodedHtml, "text/html", "base64")
                    // ParentScrollTouchListener is set on the web view to handle its touch events.
                    view.binding?.webView?.setOnTouchListener(ParentScrollTouchListener())
                    view.binding?.webView?.settings?.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        loadWithOverviewMode = true
                        setJavaScriptCanOpenWindowsAutomatically(true)
                        builtInZoomControls = true
                        displayZoomControls = false
                        setSupportZoom(true)
                        setSupportMultipleWindows(true)
                        // With mixed content never allowed, a secure page will not load insecure
                        // sub-resources.
                        mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                    }
                    // Page scripts reach the bridge as the global object "Android". JsBridge wraps
                    // ChatActionSender around customActionListener, so actions from the page
                    // arrive at the same listener as native custom forms. The interface is added
                    // again on every bind of this holder.
                    view.binding?.webView?.addJavascriptInterface(
                        JsBridge(
                            ChatActionSender(
                                customActionListener
                            )
                        ), "Android"
                    )
                }
                // The time is set whether or not HTML was present.
                view.binding?.time?.setTime(pojo?.date, false)
            }
            is ChoiceViewHolder -> {
                val item = chatItem as? IChatConflictItem
                val textColor = secondaryColor ?: 0
                // A spacer goes before every FAQ entry, including the first; for example, two
                // entries give spacer, entry, spacer, entry. Each entry's view is tagged with its
                // FAQ object for the listener.
                holder.view.also { view ->
                    view.binding?.title?.text = item?.message
                    view.binding?.container?.removeAllViews()
                    item?.faqList?.forEach {
                        val spaceView = VerticalSpaceView(view.context)
                        view.binding?.container?.addView(spaceView)
                        val childView = FaqConflictChildView(view.context)
                        childView.binding?.value?.text = it.question
                        childView.binding?.value?.tag = it
                        childView.binding?.value?.setOnClickListener(viewClickListener)
                        view.binding?.container?.addView(childView)
                    }
                    // The divider takes the secondary colour, with 0 when that colour is unset.
                    view.binding?.divider?.setBackgroundColor(textColor)
                }
            }
            is TabularInfoViewHolder -> {
                val item = chatItem as? ITabularInfoItem
                val textColor = bubbleColor ?: 0xFFFFFF
                // The plain tabular branch and the map branch below get the same inputs. Only the
                // holder, chosen earlier by isMapDataAvailable, differs.
                holder.bind(
                    item,
                    textColor,
                    viewClickListener
                )
            }
            is MapViewHolder -> {
                val item = chatItem as? ITabularInfoItem
                val textColor = bubbleColor ?: 0xFFFFFF
                holder.bind(
                    item,
                    textColor,
                    viewClickListener
                )
            }
            is AdvancedUrlViewHolder -> {
                val item = chatItem as? IAdvancedUrlItem
                val textColor = urlTextColor ?: 0
                val bgColor = bubbleColor ?: 0xFFFFFF
                // URL text uses urlTextColor and the card uses bubbleColor, matching the simple
                // URL row.
                holder.bind(
                    item,
                    textColor,
                    bgColor,
                    viewClickListener
                )
            }
            is LiveChatStatusViewHolder -> {
                val item = chatItem as? ILiveChatStatusItem
                // The live-status branch reads its own three colour fields, each falling back to
                // 0, and none of the shared chat colours.
                val bgColor = liveStatusColor ?: 0
                val textColor = liveStatusTextColor ?: 0
                val borderColor = liveStatusBackground ?: 0
                holder.bind(
                    item,
                    bgColor,
                    textColor,
                    borderColor
                )
            }
            is ImageWithTextViewHolder -> {
                val item = chatItem as? IImageWithTextItem
                // The image-with-text row uses the same card and text colours as the user message
                // bubble.
                val cardColor = cardColor ?: 0xFFFFFF
                val textColor = textColor ?: 0
                holder.bindImage(
                    item,
                    cardColor,
                    textColor,
                    viewClickListener
                )
            }
            is TabularItemViewHolder -> {
                val item = chatItem as? ITabularValueItem
                // Tabular value rows, with or without a map, get the bot text colour and use the
                // bubble colour as their card colour.
                val botTextColor = botTextColor ?: 0
                val cardColor = bubbleColor ?: 0xFFFFFF
                holder.bind(
                    item,
                    botTextColor,
                    cardColor
                )
            }
            is MapItemViewHolder -> {
                val item = chatItem as? ITabularValueItem
                val botTextColor = botTextColor ?: 0
                val cardColor = bubbleColor ?: 0xFFFFFF
                holder.bind(
                    item,
                    botTextColor,
                    cardColor
                )
            }
        }
    }

    /**
     * Callback handed only to bot message and quick reply views. Those views pass it the tapped
     * chat item.
     */
    interface ItemCallback {
        fun onItemClick(item: IChatItem)
    }
}
