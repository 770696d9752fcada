package ai.lanromex.openbot.model.pojos.internal.history

/**
 * The form's submit button. extras carries the live chat form when the form starts a live chat.
 * isLoading and isSubmitted are vars so the button shows progress and, with disableAfterClick,
 * stays disabled once the form went through.
 */
class IFormButtonItem(
    val extras: Any? = null,
    val disableAfterClick: Boolean?,
    isRequired: Boolean,
    labelName: String,
    widthFraction: Float,
    inputContent: String?,
    fieldId: String?,
    variable: String?
) : IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable) {
    /**
     * Both flags start false and are not constructor parameters, so every newly built button
     * starts idle and enabled.
     */
    var isLoading: Boolean = false
    var isSubmitted: Boolean = false
}
