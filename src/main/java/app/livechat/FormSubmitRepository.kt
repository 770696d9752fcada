/*
 * Turns a chat form's filled-in items into a multipart request, uploads it, and reports the
 * outcome as an error value. submitChatForm runs on the injected dispatcher and walks every
 * container's items. File items become file parts, and each other supported item type becomes a
 * text part keyed by its variable name, with that name also recorded in a list. Session and client
 * details are serialized with Gson into a "dataToSend" part and the name list into a "formFields"
 * part, and everything then goes to the upload API built from the shared ApiClient. A null result
 * means a successful response, while a non-success response or any thrown exception yields
 * SERVER_ERROR.
 */
package app.livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.form.FormSubmitRequest
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormCheckboxesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDropDownItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormRadioButtonsItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import app.api.FormUploadApi
import app.chat.service.ChatFormApi
import app.core.ApiClient
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Implements ChatFormApi, and the dispatcher given here decides where part building and the
 * network call run.
 */
class FormSubmitRepository(private val dispatcher: CoroutineDispatcher): ChatFormApi {
    override suspend fun submitChatForm(
        formItemPojoWrapper: IChatFormItem,
        botId: String?,
        botKey: String?,
        sessionId: String?,
        subject: String?,
        clientId: String?,
        clientKey: String?,
        pageUrl: Int?,
        name: String?,
        surname: String?,
        email: String?,
        phone: String?,
        interfaceLanguage: String?,
        customEventData: Any?,
        botCustomVariables: String?,
        query: String?,
        queryExtral: String?
    ): ChatFormApi.ChatFormError? = withContext(dispatcher){

        // The try wraps both part building and the upload, so an exception from either step
        // becomes SERVER_ERROR instead of propagating.
        try{

        // Keyed by variable name, so two items sharing a variable leave only the later value in
        // the map, while that name is added twice to formFieldsToSend.
        val requestBodyFields: MutableMap<String, RequestBody> = HashMap()
        // File parts are kept apart from the text parts, and their names never enter
        // formFieldsToSend.
        val formFiles: ArrayList<MultipartBody.Part> = ArrayList()

        // list all the input ids
        val formFieldsToSend = ArrayList<String>()
        val formItemWrappers = formItemPojoWrapper.formItemContainers

        for(formItemWrapper in formItemWrappers){
            val formItems = formItemWrapper.formsItems
            for(formItem in formItems){
                // A file part is built only when file, mimeType and variable are all non-null; the
                // part is named by the variable and carries the file's own name as its filename.
                if(formItem is IFormFileItem){
                    // add to form files
                    formItem.file?.let { formFile ->
                        formItem.mimeType?.let { formFileMimeType ->
                            formItem.variable?.let { formFileInputName ->
                                val formFilePojo = formFile.asRequestBody(formFileMimeType.toMediaTypeOrNull())
                                val multipartBody = MultipartBody.Part.createFormData(formFileInputName, formFile.name, formFilePojo)
                                formFiles.add(multipartBody)
                            }
                        }
                    }
                }
                else if(formItem is IFormTextItem){
                    // The prefix is prepended only for the "tel" box type with a non-blank prefix,
                    // joined by a space, so prefix "+1" and value "555" become "+1 555".
                    formItem.value?.let { textFormValue ->
                        formItem.variable?.let { textFormName ->
                            var dataToSave = StringBuilder()
                            // SAVE AREA CODE
                            formItem.prefixValue?.let { prefixValue ->
                                if(prefixValue.isNotBlank() && formItem.textBoxTypeSelected == "tel") {
                                    dataToSave.append(formItem.prefixValue)
                                    dataToSave.append(" ")
                                }
                            }

                            dataToSave.append(textFormValue)
                            requestBodyFields[textFormName] = dataToSave.toString().toRequestBody(MultipartBody.FORM)
                            formFieldsToSend.add(textFormName)
                        }
                    }
                }
                else if(formItem is IFormTextAreaItem) {
                    formItem.value?.let { textAreaFormValue ->
                        formItem.variable?.let { textAreaFormName ->
                            requestBodyFields[textAreaFormName] = textAreaFormValue.toRequestBody(MultipartBody.FORM)
                            formFieldsToSend.add(textAreaFormName)
                        }
                    }
                }
                else if(formItem is IFormCheckboxesItem) {
                    // Labels of the checked options are joined by commas, e.g. "Red" and "Blue"
                    // give "Red,Blue"; with nothing checked an empty string is still sent if the
                    // variable is set.
                    var fullCheckboxesFormValue = StringBuilder()
                    for(checkboxOption in formItem.options){
                        if(checkboxOption.isChecked){
                            if(!fullCheckboxesFormValue.isBlank())
                                fullCheckboxesFormValue.append(",")
                            fullCheckboxesFormValue.append(checkboxOption.label)
                        }
                    }
                    formItem.variable?.let { checkboxFormName ->
                        requestBodyFields[checkboxFormName] = fullCheckboxesFormValue.toString().toRequestBody(MultipartBody.FORM)
                        formFieldsToSend.add(checkboxFormName)
                    }
                }
                else if(formItem is IFormRadioButtonsItem) {
                    // Same joining as the checkboxes, but it uses each checked option's value
                    // rather than its label.
                    var fullRadioButtonsFormValue = StringBuilder()
                    for(radioButtonsOption in formItem.options){
                        if(radioButtonsOption.isChecked){
                            if(!fullRadioButtonsFormValue.isBlank())
                                fullRadioButtonsFormValue.append(",")
                            fullRadioButtonsFormValue.append(radioButtonsOption.value)
                        }
                    }
                    formItem.variable?.let { radioButtonsFormName ->
                        requestBodyFields[radioButtonsFormName] = fullRadioButtonsFormValue.toString().toRequestBody(MultipartBody.FORM)
                        formFieldsToSend.add(radioButtonsFormName)
                    }
                }
                else if(formItem is IFormDateItem) {
                    // The pattern yields a zero-padded year-month-day string, and Locale.US keeps
                    // the digits and format independent of the device locale.
                    formItem.selectedDate?.let { selectedDate ->
                        formItem.variable?.let { dateFormName ->
                            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                            val dateToSaveStringValue = simpleDateFormat.format(selectedDate)

                            requestBodyFields[dateFormName] = dateToSaveStringValue.toRequestBody(MultipartBody.FORM)
                            formFieldsToSend.add(dateFormName)
                        }
                    }
                }
                else if(formItem is IFormDropDownItem) {
                    // selectedOptionPosition must be a valid index into options; otherwise the
                    // lookup throws and the method returns SERVER_ERROR. A null option value skips
                    // the field.
                    formItem.variable?.let { dropDownFormName ->
                        formItem.options[formItem.selectedOptionPosition].value?.let { optionSelectedValue ->
                            requestBodyFields[dropDownFormName] = optionSelectedValue.toRequestBody(MultipartBody.FORM)
                            formFieldsToSend.add(dropDownFormName)
                        }
                    }
                }
            }
        }

        // Arguments are passed by position, so their order must match FormSubmitRequest's
        // constructor parameters.
        val formSubmitRequestJson = FormSubmitRequest(
            botId,
            botKey,
            sessionId,
            subject,
            clientId,
            clientKey,
            pageUrl,
            name,
            surname,
            email,
            phone,
            interfaceLanguage,
            customEventData,
            botCustomVariables,
            query,
            queryExtral
        )
        // With a default Gson instance, null properties are left out of the JSON rather than
        // written as null.
        val dataToSendJsonMap = Gson().toJson(formSubmitRequestJson)
        requestBodyFields["dataToSend"] = dataToSendJsonMap.toRequestBody(MultipartBody.FORM)

        // Serialized as a JSON array of variable names in item order, e.g. ["email","phone"],
        // which separates the form inputs from the fixed "dataToSend" part.
        val formFieldsListStr = Gson().toJson(formFieldsToSend)
        requestBodyFields["formFields"] = formFieldsListStr.toRequestBody(MultipartBody.FORM)

        // The upload service is created on every call from the shared Retrofit instance.
        val interfaceApiBotLive = ApiClient.getInstance().retrofit.create(FormUploadApi::class.java)
        val uploadFormResponse = interfaceApiBotLive.uploadFormFiles(requestBodyFields, formFiles)
        // Only the HTTP status decides the outcome; the response body is never read.
        return@withContext if(uploadFormResponse.isSuccessful){
            null
        }
        else{
            ChatFormApi.ChatFormError.SERVER_ERROR
        }
        }
        catch(exc: Exception) {
            return@withContext ChatFormApi.ChatFormError.SERVER_ERROR
        }
    }
}
