/*
 * Shows a preview of a chat attachment before it is sent. setMediaData reads the upload state from
 * ILiveChatMediaData and chooses one of four panels through setMediaVisibility: image, video, file
 * or retry. It then sets the progress indicators, the caption box and the send button. One click
 * listener is shared by the media items, the retry button and the send button. The send and retry
 * buttons carry the upload data and the retry data in their tags, so the listener can tell them
 * apart. getMessage returns the typed caption.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IFileItem
import ai.lanromex.openbot.model.pojos.internal.chat.IVideoItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaUploadFailure
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import app.databinding.MediaMessageFormBinding

class UploadMediaOverlayView : FrameLayout {

    var binding: MediaMessageFormBinding? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        initViews(context)
    }

    fun initViews(context: Context) {

        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_upload_photo_overlay, this, false)
        this.addView(view)
        binding = MediaMessageFormBinding.bind(view)
        binding?.ibClose?.setOnClickListener(
            View.OnClickListener {
                this.visibility = View.GONE
            },
        )
        // The divider is one of the caption-box views shown and hidden by setTextBoxVisibility.
        binding?.divider?.setColor(ContextCompat.getColor(context, R.color.white))
    }

    fun setMediaData(
        data: ILiveChatMediaData?,
        index: Int,
        onClickListener: View.OnClickListener,
    ) {
        // The preview branch runs only when both data and uploadedUrl are present. Otherwise the
        // code falls through to the retry-or-nothing branch.
        val mediaData = data?.uploadedUrl
        if (data != null && mediaData != null) {
            // mediaType is matched as an exact string. "image" and "video" get their own panels,
            // and any other value, including null, is shown as a file.
            when (data.mediaType) {
                "image" -> {
                    binding?.preview?.let {
                        Glide
                            .with(context)
                            .load(mediaData)
                            .placeholder(ContextCompat.getDrawable(context, R.color.image_loader_bg))
                            .into(it)
                    }
                    setMediaVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE)
                }
                "video" -> {
                    binding?.videoItem?.bind(
                        IVideoItem(
                            title = null,
                            description = null,
                            fileSize = null,
                            url = mediaData,
                            hideDetails = true,
                            hideSideSpaces = true,
                            date = null,
                            isBotItem = false,
                            isHistoryItem = false,
                        ),
                        onClickListener,
                    )
                    setMediaVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE)
                }
                else -> {
                    // A null mediaName becomes an empty file name. The size is shown from the
                    // prepared mediaSize string, since fileSize is left null.
                    binding?.fileItem?.bindItem(
                        IFileItem(
                            fileUrl = mediaData,
                            fileSize = null,
                            fileSizeString = data.mediaSize,
                            fileName = data.mediaName ?: "",
                            hideSideSpaces = true,
                            date = null,
                            isBotItem = false,
                            isHistoryItem = false,
                        ),
                        index,
                        onClickListener,
                    )
                    setMediaVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE)
                }
            }
        } else {
            // With no uploaded URL, a present retryData means the upload failed. The failure
            // reason picks the message, with a generic text for any reason not matched.
            val retryData = data?.retryData
            if (retryData != null) {
                binding?.retryOverlay?.let {
                    val res =
                        when (retryData.failureReason) {
                            ILiveChatMediaUploadFailure.NETWORK_FAILURE ->
                                resources.getString(
                                    R.string.upload_failed_due_to_internet_connection_error,
                                )
                            ILiveChatMediaUploadFailure.SERVER_FAILURE ->
                                resources.getString(R.string.upload_failed_due_to_server_error)
                            else -> resources.getString(R.string.upload_failed)
                        }
                    it.binding?.messageText?.text = res
                    // The listener can read the failure details back from the retry button's tag.
                    it.binding?.retryButton?.tag = retryData
                    it.binding?.retryButton?.setOnClickListener(onClickListener)
                    it.visibility = View.VISIBLE
                }
                setMediaVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE)
            } else {
                // With neither a URL nor retry data, for example while still uploading, all four
                // media panels are hidden.
                setMediaVisibility(View.GONE, View.GONE, View.GONE, View.GONE)
            }
        }
        // The send button's tag is set even when data is null, so the listener must allow a null
        // tag.
        binding?.sendButton?.tag = data
        binding?.sendButton?.setOnClickListener(onClickListener)
        binding?.uploadProgress?.visibility =
            if (data?.isUploading == true) View.VISIBLE else View.GONE
        // INVISIBLE keeps the video container's space while uploading, so the layout does not jump
        // when the upload finishes.
        binding?.videoContainer?.visibility =
            if (data?.isUploading == true) View.INVISIBLE else View.VISIBLE
        // The caption box is hidden during an upload or after a failure. For example, isUploading
        // false with retryData set gives INVISIBLE.
        setTextBoxVisibility(
            if (data?.isUploading == true || data?.retryData != null) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            },
        )
        // While the message is being sent, the send button is swapped for a progress indicator,
        // which blocks a second tap.
        binding?.sendButton?.visibility =
            if (data?.isSendingMessage == true) View.GONE else View.VISIBLE
        binding?.downloadProgress?.visibility =
            if (data?.isSendingMessage == true) View.VISIBLE else View.GONE
        // The caption is cleared only when asked, so it survives repeated state updates.
        if (data?.clearMessage == true) {
            binding?.input?.setText("")
        }
        // Overall visibility follows showPreview alone, so null data hides the whole overlay.
        this.visibility =
            if (data?.showPreview == true) View.VISIBLE else View.GONE
    }

    fun getMessage(): String? {
        // A blank caption is treated as none. Both "" and "   " return null.
        return binding?.input?.text?.toString()?.takeUnless { it.isBlank() }
    }

    /**
     * The arguments are in the order image, video, file, retry. Callers pass exactly one VISIBLE,
     * or none.
     */
    fun setMediaVisibility(
        image: Int,
        video: Int,
        file: Int,
        retry: Int,
    ) {
        binding?.preview?.visibility = image
        binding?.videoItem?.visibility = video
        binding?.fileItem?.visibility = file
        binding?.retryOverlay?.visibility = retry
    }

    /**
     * The caption input, the attachment container and the divider always share one visibility.
     */
    private fun setTextBoxVisibility(visibility: Int) {
        binding?.input?.visibility = visibility
        binding?.attachmentContainer?.visibility = visibility
        binding?.divider?.visibility = visibility
    }
}
