/*
 * Renders a chat bubble that holds a list of entries, which may be plain text, HTML or form
 * fields. The bubble can also show a submit button, a speaker button and a timestamp. init
 * inflates the layout and fills binding. bindMessages then rebuilds the card's contents from an
 * IMessagesItem each time it is called. The speaker button hands the item back through
 * ChatAdapter.ItemCallback via onSpeakerClicked.
 */
package views

import app.adapter.ChatAdapter
import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem.IMessagesStyle
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import ai.lanromex.openbot.view.customviews.BotChatBubbleActionButtonView
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import app.databinding.ActionCardBinding

class MessagesView(context: Context) : FrameLayout(context){

    fun onSpeakerClicked(item : IMessagesItem, itemCallback: ChatAdapter.ItemCallback, view : View){
        itemCallback.onItemClick(item)
    }

    var binding : ActionCardBinding? = null
    fun bindMessages(item: IMessagesItem?, cardBgColor : Int, textColor : Int, itemCallback: ChatAdapter.ItemCallback?, viewClickListener: OnClickListener) {
        binding?.card?.setCardBackgroundColor(cardBgColor)
        // The container is cleared first so that binding again does not append this item's views
        // after those of an earlier item.
        binding?.actions?.removeAllViews()
        item?.messages?.forEachIndexed { index, message ->
            if (index > 0) {
                val spaceView = VerticalSpaceView(context)
                binding?.actions?.addView(spaceView)
            }
            if (message is String) {
                val messageView = MessageItemView(context)
                // Set the message
                if (item.isHtml) {
                    // trimEnd removes trailing whitespace left by the HTML conversion.
                    // LinkMovementMethod makes links in the text clickable.
                    messageView.binding?.message?.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null).trimEnd()
                    messageView.binding?.message?.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    messageView.binding?.message?.text = message
                    messageView.binding?.message?.movementMethod = null
                }
                messageView.binding?.message?.setTextColor(textColor)
                binding?.actions?.addView(messageView)
            }
            else if (message is IFormTextItem) {
                val formField = FormTextFieldView(context)
                formField.bind(message, true)
                binding?.actions?.addView(formField)
            }
        }
        // Only FORM style gets a submit button, labelled from R.string.submit and reporting clicks
        // through viewClickListener.
        if (IMessagesStyle.FORM == item?.messagesStyle && binding?.actions != null) {
            val actionButton = BotChatBubbleActionButtonView(context)
            actionButton.bindAction(actionButton.resources.getString(R.string.submit), item, true, false, viewClickListener)
            binding?.actions?.addView(actionButton)
        }
        // The timestamp is set even when item is null, in which case null date and hideTime values
        // are passed.
        binding?.time?.setTime(item?.date, item?.hideTime)
        // The speaker button appears only for MESSAGES style with a non-null callback and item. It
        // is tinted with the text colour, or green while the item's voice is playing, and is
        // hidden in every other case.
        if (itemCallback != null && item != null && IMessagesStyle.MESSAGES == item.messagesStyle) {
            binding?.actionButton?.visibility = View.VISIBLE
            var color = textColor
            if (item.isVoicePlaying) {
                color = ContextCompat.getColor(context, R.color.green)
            }
            binding?.actionButton?.setColorFilter(color)
            binding?.actionButton?.setOnClickListener { view -> onSpeakerClicked(item, itemCallback, view) }
        } else {
            binding?.actionButton?.visibility = View.GONE
        }
    }

    fun initViews(){
        val root = LayoutInflater.from(context).inflate(R.layout.view_item_messages, this, false)
        addView(root)
        // Each required child is looked up by id, and a missing one throws NullPointerException
        // naming the resource. The root cast below requires a RelativeLayout.
        val card = ViewBindings.findChildViewById<MaterialCardView>(root, R.id.cvMessagesContainer)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.cvMessagesContainer))
        val speaker = ViewBindings.findChildViewById<ImageButton>(root, R.id.ibSpeaker)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ibSpeaker))
        val messagesContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llMessagesContainer)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.llMessagesContainer))
        val time = ViewBindings.findChildViewById<ItemMessageTimeView>(root, R.id.tvTime)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvTime))
        binding = ActionCardBinding(
                root as RelativeLayout,
                card,
                speaker,
                messagesContainer,
                time
        )
    }

    /**
     * This block must stay after the binding declaration, since a binding = null initializer
     * placed later would run afterwards and discard the binding.
     */
    init {
        initViews()
    }
}
