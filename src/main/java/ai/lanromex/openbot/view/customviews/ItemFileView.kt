/*
 * Renders one file attachment in a chat list: file name, size, optional caption text, send time
 * and a download button. bindItem fills the inflated layout and chooses the alignment. Bot items
 * sit on the start side with a right spacer, and user items sit on the end side with a left
 * spacer. Items flagged hideSideSpaces span the full width and show no time. The download button
 * carries the item in its tag, so one shared click listener can tell which file was tapped.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IFileItem
import android.content.Context
import android.content.res.ColorStateList
import android.text.format.Formatter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.databinding.ItemFileViewBinding
import app.text.Validators.nullIfBlank

class ItemFileView : FrameLayout {
    var binding: ItemFileViewBinding? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }


    /**
     * The weight is applied only when the container's params are LinearLayout ones; other params
     * are left unchanged. Reassigning layoutParams requests a new layout with the new weight.
     */
    private fun setMainContainerWeight(weight: Float) {
        val layoutParams = binding?.vMainContainer?.layoutParams as? LinearLayout.LayoutParams
        if (layoutParams != null) {
            layoutParams.weight = weight
            binding?.vMainContainer?.layoutParams = layoutParams
        }
    }

    fun bindItem(
        item: IFileItem?,
        btnTintColor: Int,
        itemClickListener: View.OnClickListener,
    ) {

        binding?.ivDownload?.imageTintList = ColorStateList.valueOf(btnTintColor)
        binding?.ivDownload?.tag = item
        binding?.ivDownload?.setOnClickListener(itemClickListener)

        binding?.tvFileName?.text = item?.fileName

        // A preformatted size string wins. Otherwise the byte count is formatted, a null item
        // counts as 0 bytes, and any formatter exception yields empty text.
        val fileSize = when {
            item != null && !item.fileSizeString.isNullOrBlank() -> item.fileSizeString
            else -> try {
                Formatter.formatFileSize(context, item?.fileSize ?: 0L)
            } catch (e: Exception) {
                ""
            }
        }
        binding?.tvFileSize?.text = fileSize

        binding?.tvTime?.setTime(item?.date, false)

        when {
            item != null && item.hideSideSpaces -> {
                binding?.vLeftSpacing?.visibility = GONE
                binding?.vRightSpacing?.visibility = GONE
                binding?.tvTime?.visibility = GONE
                setMainContainerWeight(1.0f)
            }
            else -> {
                // A null item counts as a bot item, so it aligns to the start.
                val isUserMessage = item != null && !item.isBotItem
                binding?.tvTime?.visibility = VISIBLE

                binding?.vLeftSpacing?.visibility = if (isUserMessage) VISIBLE else GONE
                binding?.vRightSpacing?.visibility = if (isUserMessage) GONE else VISIBLE

                // A fresh params object replaces the whole rule set, so rebinding never keeps an
                // earlier alignment rule.
                binding?.tvTime?.layoutParams =
                    RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        addRule(if (isUserMessage) RelativeLayout.ALIGN_PARENT_END else RelativeLayout.ALIGN_PARENT_START)
                    }

                val widthFraction = TypedValue()
                // The bubble width fraction is read as a float resource and used as the main
                // container's weight, which limits how much of the row the bubble takes beside the
                // visible spacer.
                resources.getValue(R.dimen.chat_bubble_width_fraction, widthFraction, true)
                setMainContainerWeight(widthFraction.float)
            }
        }


        nullIfBlank(item?.fileText).also { text ->
            if (text == null) {
                binding?.tvFileText?.visibility = GONE
            } else {
                binding?.tvFileText?.visibility = VISIBLE
                binding?.tvFileText?.text = text
            }
        }

    }


    fun initViews(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_item_file_view, this, false)
        addView(view)
        binding = ItemFileViewBinding.bind(view)
    }
}
