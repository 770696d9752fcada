/*
 * Checks filled-in chat form fields and writes the result back onto each field. validateAll walks
 * every container and item through validateItem. validateItem picks the rules by the item's
 * concrete type, sets the item's errorMessage (null when valid) and returns whether it is empty.
 * Callers can therefore read both the overall verdict and a per-field message from the same pass.
 */
package app.validation

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormCheckboxesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormRadioButtonsItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem

import android.content.Context
import android.text.format.DateUtils

import app.text.Validators

import java.util.Date

object FormValidator {

    /**
     * Does not stop at the first failure, so every item gets its errorMessage refreshed. The
     * result is false if any item failed.
     */
    fun validateAll(
        context: Context,
        iChatFormItem: IChatFormItem
    ): Boolean {
        var isValid = true
        iChatFormItem.formItemContainers.forEach { container ->
            container.formsItems.forEach { item ->
                if (!validateItem(item, context)) {
                    isValid = false
                }
            }
        }
        return isValid
    }

    /**
     * An item of any type not matched below gets a null errorMessage and passes. This clears any
     * message left from an earlier run.
     */
    fun validateItem(
        iFormItem: IFormItem,
        context: Context
    ): Boolean {
        var errorMessage: String? = null

        when (iFormItem) {
            is IFormTextItem -> {
                // The email check runs first. A later required, minimum or maximum failure
                // overwrites its message, so the length message wins when both apply.
                if (iFormItem.textBoxTypeSelected == "email" && !Validators.isValidEmail(
                        iFormItem.value
                    )
                ) {
                    errorMessage = context.getString(R.string.invalid_email)
                }
                val trimmedText = iFormItem.value?.trim()
                val textLength = trimmedText?.length ?: 0
                // Length is taken after trimming, so a value of only spaces counts as empty. A
                // null value counts as length 0.
                if (iFormItem.isRequired && textLength == 0) {
                    errorMessage = context.getString(R.string.required_field)
                } else if (iFormItem.minLength > 0 && textLength < iFormItem.minLength) {
                    // For example, minLength 3 and the value " ab " trim to length 2, giving the
                    // plural message for 3.
                    errorMessage = context.resources.getQuantityString(
                        R.plurals.text_field_min_validation,
                        iFormItem.minLength,
                        iFormItem.minLength
                    )
                } else if (iFormItem.maxLength > 0 && iFormItem.maxLength >= iFormItem.minLength && textLength > iFormItem.maxLength) {
                    // This is reached only when maxLength is set and not below minLength.
                    errorMessage = context.resources.getQuantityString(
                        R.plurals.text_field_max_validation,
                        iFormItem.maxLength,
                        iFormItem.maxLength
                    )
                }
            }
            is IFormTextAreaItem -> {
                val trimmedText = iFormItem.value?.trim()
                val textLength = trimmedText?.length ?: 0
                if (iFormItem.isRequired && textLength == 0) {
                    errorMessage = context.getString(R.string.required_field)
                }
            }
            is IFormRadioButtonsItem -> {
                val hasCheckedItem = iFormItem.options.any { it.isChecked }
                if (iFormItem.isRequired && !hasCheckedItem) {
                    errorMessage = context.getString(R.string.required_field)
                }
            }
            is IFormCheckboxesItem -> {
                val hasCheckedItem = iFormItem.options.any { it.isChecked }
                if (iFormItem.isRequired && !hasCheckedItem) {
                    errorMessage = context.getString(R.string.required_field)
                }
            }
            is IFormDateItem -> {
                if (iFormItem.isRequired && iFormItem.selectedDate == null) {
                    errorMessage = context.getString(R.string.required_field)
                } else {
                    // A date that is not required and not chosen passes when no date type is set.
                    // With a type set, a missing date fails that type's check.
                    if (!iFormItem.dateType.isNullOrBlank()) {
                        val selectedDate = iFormItem.selectedDate
                        if (iFormItem.dateType == "Today's Date" && (selectedDate == null || !DateUtils.isToday(
                                selectedDate.time
                            ))
                        ) {
                            // This path returns early, so it writes the message itself instead of
                            // reaching the assignment at the end.
                            errorMessage = context.getString(R.string.today_date_must_be_selected)
                            iFormItem.errorMessage = errorMessage
                            return errorMessage.isNullOrBlank()
                        }
                        // A missing date or a date before today fails the future check
                        val notFutureDate =
                            selectedDate == null || (selectedDate.time < Date().time && !DateUtils.isToday(
                                selectedDate.time
                            ))
                        // Today counts as a future date. Only a missing date or one before today
                        // fails, and like the today check it returns early.
                        if (iFormItem.dateType == "Future Date" && notFutureDate) {
                            errorMessage = context.getString(R.string.future_date_must_be_selected)
                            iFormItem.errorMessage = errorMessage
                            return errorMessage.isNullOrBlank()
                        }
                        // A missing date or a date after today fails the past check
                        val notPastDate =
                            selectedDate == null || (selectedDate.time > Date().time && !DateUtils.isToday(
                                selectedDate.time
                            ))
                        // Today counts as a past date. A missing date or one after today fails.
                        if (iFormItem.dateType == "Past Date" && notPastDate) {
                            errorMessage = context.getString(R.string.past_date_must_be_selected)
                        }
                    }
                }
            }
            is IFormFileItem -> {
                if (iFormItem.isRequired && iFormItem.file == null) {
                    errorMessage = context.getString(R.string.required_field)
                }
            }
        }
        // Written on every path that reaches here, so a field that now passes loses its old
        // message.
        iFormItem.errorMessage = errorMessage
        return errorMessage.isNullOrBlank()
    }
}
