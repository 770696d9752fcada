package ai.lanromex.openbot.model.pojos.internal.livechat

/**
 * State of the media upload overlay: whether it shows, the upload in progress, the uploaded file,
 * or what to retry. isSendingMessage and mediaText are vars because sending marks the same object
 * and the caption is written into it; clearMessage empties the caption box.
 */
class ILiveChatMediaData(
    val showPreview: Boolean,
    val isUploading: Boolean,
    var isSendingMessage: Boolean,
    val uploadedUrl: String? = null,
    val mediaType: String? = null,
    val mediaThumbnail: String? = null,
    var mediaText: String? = null,
    val mediaSize: String? = null,
    val mediaName: String? = null,
    val retryData: ILiveChatMediaRetryData? = null,
    val clearMessage: Boolean = false
)
