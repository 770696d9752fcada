/*
 * Sends one file with the bot id as a multipart form to the handleMedia endpoint, then removes the
 * file's parent folder. It maps the returned media details into an ILiveChatMediaData. Any
 * failure, from a non-200 reply to an exception, gives null.
 */
package app.livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import app.api.LiveChatApi
import app.core.ApiClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/** Uploads a media/file attachment (`handleMedia` call) and builds the result from its `data.response`. */
class UploadMediaTask(
    private val botId: String,
    private val file: File,
    private val mimeType: String
) {
    suspend fun run(): ILiveChatMediaData? {
        return try {
            val service =
                ApiClient.getInstance().retrofit.create(LiveChatApi::class.java)
            val botIdBody: RequestBody =
                botId.toRequestBody(MultipartBody.FORM)
            // The part is named file and carries the file's own name; an unrecognised mimeType
            // makes toMediaTypeOrNull return null, so the part has no content type.
            val filePart: MultipartBody.Part =
                MultipartBody.Part.createFormData(
                    "file",
                    file.name,
                    file.asRequestBody(mimeType.toMediaTypeOrNull())
                )
            val response =
                service.handleMedia(
                    formFields = mapOf("bot_id" to botIdBody),
                    files = listOf(filePart)
                )
            // The uploaded file lives in a temporary folder that is removed once the call is done
            try {
                // This deletes the whole parent directory, not just the file, and runs before the
                // response is checked; if handleMedia throws, this step is skipped.
                file.parentFile?.let { if (it.exists()) it.deleteRecursively() }
            } catch (e: Exception) {
            }
            if (!response.isSuccessful || response.code() != 200) return null
            val body = response.body() ?: return null
            if (body.success != true) return null
            val r = body.data?.response ?: return null
            // The first three flags are fixed at true, false, false and the seventh value is null;
            // the rest come from data.response.
            ILiveChatMediaData(
                true,
                false,
                false,
                r.mediaUrl,
                r.mediaType,
                r.mediaThumbnail,
                null,
                r.mediaSize,
                r.mediaName
            )
        } catch (e: Exception) {
            null
        }
    }
}
