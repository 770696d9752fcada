package ai.lanromex.openbot.model.pojos.internal.livechat

import android.net.Uri

/**
 * A failed upload: the local file to upload again and why it failed. It is the retry button's tag.
 */
data class ILiveChatMediaRetryData(
    val failedMediaData: Uri?,
    val failureReason: ILiveChatMediaUploadFailure?
)
