/*
 * Shows one bot chat bubble. Construction inflates the bubble layout and resolves four required
 * children into a MessageBubbleBinding. bindMessage then fills that binding for a message: it
 * renders HTML or plain text, applies the colours, sets the time and decides whether the speaker
 * button appears. Speaker taps reach the adapter callback through notifyItemClicked.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.viewbinding.ViewBindings
import app.adapter.ChatAdapter
import app.databinding.MessageBubbleBinding
import com.google.android.material.card.MaterialCardView

class BotMessageView : FrameLayout {

    var binding: MessageBubbleBinding? = null

    constructor(context: Context) : super(context) {
        inflateViews()
    }

    fun inflateViews() {
        // The layout is inflated without attaching it, so the returned view is the layout's own
        // root; that root must be a RelativeLayout for the cast below.
        val contentView: View =
            LayoutInflater.from(context).inflate(R.layout.view_item_bot_message, this, false)
        addView(contentView)
        // the id of the last looked-up child is reported if one is missing
        var missingId = R.id.ibSpeaker
        val speakerButton = ViewBindings.findChildViewById<ImageButton>(contentView, missingId)
        if (speakerButton != null) {
            missingId = R.id.rlMessageContainer
            val bubbleCard = ViewBindings.findChildViewById<MaterialCardView>(contentView, missingId)
            if (bubbleCard != null) {
                missingId = R.id.tvMessage
                val messageText = ViewBindings.findChildViewById<TextView>(contentView, missingId)
                if (messageText != null) {
                    missingId = R.id.tvTime
                    val timeView = ViewBindings.findChildViewById<ItemMessageTimeView>(contentView, missingId)
                    if (timeView != null) {
                        this.binding = MessageBubbleBinding(
                            contentView as RelativeLayout,
                            speakerButton,
                            bubbleCard,
                            messageText,
                            timeView
                        )
                        return
                    }
                }
            }
        }
        // Example: if ibSpeaker is found but rlMessageContainer is not, missingId still holds
        // rlMessageContainer, and its resource name goes into the exception.
        val resourceName = contentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun bindMessage(
        chatItem: IMessageItem?,
        bubbleColor: Int,
        textColor: Int,
        itemCallback: ChatAdapter.ItemCallback?
    ) {
        if (chatItem != null && chatItem.isHtml) {
            // HTML is parsed in legacy mode with no image getter or tag handler, then trailing
            // whitespace is trimmed so the bubble doesn't end in blank lines.
            binding?.messageText?.text =
                HtmlCompat.fromHtml(
                    chatItem.message,
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    null,
                    null
                ).trimEnd()

            binding?.messageText?.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding?.messageText?.text = chatItem?.message
            // Cleared for plain text, so a view bound earlier to an HTML message keeps no link
            // handling.
            binding?.messageText?.movementMethod = null
        }

        binding?.messageText?.setTextColor(textColor)
        binding?.bubbleCard?.setCardBackgroundColor(bubbleColor)

        binding?.timeView?.setTime(chatItem?.date, chatItem?.hideTime)

        // The speaker button appears only when a callback is supplied; with no callback it is
        // hidden and gets no new listener.
        if (itemCallback != null) {
            binding?.speakerButton?.visibility = VISIBLE

            binding?.speakerButton?.setColorFilter(
                if (chatItem?.isVoicePlaying == true) {
                    ContextCompat.getColor(context, R.color.green)
                } else {
                    textColor
                }
            )

            // The listener captures this chatItem, so a later bind replaces it with a listener for
            // the new item.
            binding?.speakerButton?.setOnClickListener {
                notifyItemClicked(
                    chatItem,
                    itemCallback,
                    it
                )
            }
        } else {
            binding?.speakerButton?.visibility = GONE
        }
    }

    companion object {
        private fun notifyItemClicked(
            chatItem: IMessageItem?,
            itemCallback: ChatAdapter.ItemCallback,
            clickedView: View?
        ) {
            // Items with no message are not forwarded to the callback.
            if (chatItem != null && chatItem.message != null) {
                itemCallback.onItemClick(chatItem)
            }
        }
    }
}
