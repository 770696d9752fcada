/*
 * Declares a multipart upload that sends each map entry as a named part beside the file parts;
 * @JvmSuppressWildcards stops Kotlin from emitting wildcard generic types, which Retrofit rejects
 * for these parameters.
 */
package app.api

import ai.lanromex.openbot.model.pojos.external.apiresponses.form.FormSubmitResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/** Multipart form file upload API. */
interface FormUploadApi {
    @Multipart
    @POST("https://bot-backend.example:8080/chatbot_backend/form_file_upload")
    suspend fun uploadFormFiles(
        @PartMap formFields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part files: List<@JvmSuppressWildcards MultipartBody.Part>
    ): Response<FormSubmitResponse>
}
