/*
 * Chat entry for a form built from containers of typed fields, plus the ids and settings for the
 * reply. toFormData walks every container in order and gathers each field's current answer into a
 * map keyed by label. makeACopy builds a new item with the same values and uuid and shares the
 * container list, so answers edited through either item are seen by toFormData on both. The item
 * is always created with isLoading false.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import ai.lanromex.openbot.model.pojos.internal.history.IFormCheckboxesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDropDownItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItemsContainer
import ai.lanromex.openbot.model.pojos.internal.history.IFormRadioButtonsItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem

import com.google.gson.internal.LinkedTreeMap

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class IChatFormItem(
    val formItemContainers: List<IFormItemsContainer>,
    val inputId: String?,
    val journeyId: String?,
    val languageCode: String?,
    val messageType: String?,
    val messageId: String?,
    val nodeId: Int?,
    val onSubmit: String?,
    val respondName: String?,
    val respondType: String?,
    val sessionId: String?,
    val userInput: String?,
    val submitType: SubmitType = SubmitType.API,
    val extras : Any? = null,
    date: Date?,
    isBotItem: Boolean,
    isHistoryItem: Boolean,
    uuid: String = UUID.randomUUID().toString(),
    pendingData: Any? = null
) : IChatItem(
    date = date, isLoading = false, isBotItem = isBotItem, isHistoryItem = isHistoryItem,
    uuid = uuid, pendingData = pendingData
) {
    /**
     * Sets how the form is sent; it defaults to API when not given.
     */
    enum class SubmitType {
        API, SOCKET
    }
    override fun makeACopy(): IChatItem {
        return IChatFormItem(
            formItemContainers = formItemContainers, inputId = inputId, journeyId = journeyId,
            languageCode = languageCode, messageType = messageType, messageId = messageId, nodeId = nodeId,
            onSubmit = onSubmit, respondName = respondName, respondType = respondType, sessionId = sessionId,
            userInput = userInput, submitType = submitType, extras = extras, date = date, isBotItem = isBotItem,
            isHistoryItem = isHistoryItem, uuid = uuid, pendingData = pendingData
        )
    }

    /**
     * Returns a LinkedTreeMap, so keys keep the order in which their fields are first met. When
     * two fields share a labelName, only the later value is kept. Field types not matched below
     * add nothing.
     */
    fun toFormData(): Any {
        val formData = LinkedTreeMap<String, Any?>()
        formItemContainers.forEach {
            it.formsItems.forEach { item ->
                when (item) {
                    is IFormTextItem -> {
                        // The value goes in as it is, null included, so the key is present even
                        // when the field is empty.
                        formData[item.labelName] = item.value
                    }
                    is IFormTextAreaItem -> {
                        formData[item.labelName] = item.value
                    }
                    is IFormCheckboxesItem -> {
                        // Only checked options with a non-null, non-blank value are kept; when
                        // none qualify, the key maps to an empty list.
                        val selectedOptions = arrayListOf<String?>()
                        item.options.forEach { option ->
                            if (option.isChecked) {
                                if (option.value != null && !option.value.isBlank()) {
                                    selectedOptions.add(option.value)
                                }
                            }
                        }
                        formData[item.labelName] = selectedOptions
                    }
                    is IFormRadioButtonsItem -> {
                        // With no option checked, or a checked option with a null value, there is
                        // no entry.
                        item.options.firstOrNull { option ->
                            option.isChecked
                        }?.value?.let {
                            formData[item.labelName] = it
                        }
                    }
                    is IFormDateItem -> {
                        // An unset date leaves the key out of the map.
                        if (item.selectedDate != null) {
                            // The pattern gives a four-digit year, a two-digit month and a
                            // two-digit day joined by hyphens, in the JVM default time zone;
                            // Locale.US keeps the digits ASCII.
                            val formatter = SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.US
                            )
                            formData[item.labelName] = formatter.format(item.selectedDate)
                        }
                    }
                    is IFormDropDownItem -> {
                        // selectedOptionPosition must be a valid index into options, or this
                        // lookup throws; a null value at that position adds no key.
                        item.options[item.selectedOptionPosition].value.let {
                            if (it != null)
                                formData[item.labelName] = it
                        }
                    }
                }
            }
        }
        return formData
    }
}
