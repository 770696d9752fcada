/*
 * Shows a live-chat status message as HTML text on a rounded background. The background colour
 * depends on the connection status. All colours come from the caller as ints, and the corner
 * radius comes from a dimension resource.
 */
package app.chat.holders

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.ILiveChatStatusItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.text.setRoundedBackground
import views.LiveChatStatusView

class LiveChatStatusViewHolder(
    val view: LiveChatStatusView
) : RecyclerView.ViewHolder(view) {

    fun bind(
        data: ILiveChatStatusItem?,
        bubbleColor: Int,
        nextText: Int,
        customerWaitingStatus: Int
    ) {
        view.binding?.let {
            // The message is parsed in legacy HTML mode, and trailing whitespace (such as newlines
            // added after paragraphs) is trimmed. A null item or message leaves the text null.
            val messageComp =
                data?.statusMessage?.let { message ->
                    HtmlCompat.fromHtml(
                        message,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).trimEnd()
                }
            it.text.text = messageComp

            val cornerRadius = view.resources.getDimension(R.dimen.common_card_corner_radius)
            // CONNECTED uses bubbleColor. QUEUED, BUSY and UNAVAILABLE use customerWaitingStatus.
            // Any other status, including a null item, falls back to nextText.
            val bgColor =
                when (data?.status) {
                    ILiveChatDataContainer.ILiveChatStatus.CONNECTED -> bubbleColor
                    ILiveChatDataContainer.ILiveChatStatus.QUEUED,
                    ILiveChatDataContainer.ILiveChatStatus.BUSY,
                    ILiveChatDataContainer.ILiveChatStatus.UNAVAILABLE -> customerWaitingStatus
                    else -> nextText
                }

            it.text.setRoundedBackground(bgColor, cornerRadius)
        }
    }
}
