package ai.lanromex.openbot.model.pojos.internal.history

/**
 * Multi-line text field; value is a var because typing writes it.
 */
class IFormTextAreaItem(
    val maxLength: Int,
    val minLength: Int,
    val rows: Int,
    val placeHolder: String?,
    var value: String?,
    val textBoxTypeSelected: String?,
    isRequired: Boolean,
    labelName: String,
    widthFraction: Float,
    inputContent: String?,
    fieldId: String?,
    variable: String?
) : IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable)
