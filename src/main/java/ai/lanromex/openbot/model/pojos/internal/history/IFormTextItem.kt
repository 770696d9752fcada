package ai.lanromex.openbot.model.pojos.internal.history

/**
 * Single-line text field. value and prefixValue are vars: typing and stored answers fill them.
 * The defaults serve the live chat forms, which give only a label and a box type.
 */
class IFormTextItem(
    val maxLength: Int = 0,
    val minLength: Int = 0,
    val placeHolder: String? = null,
    var value: String? = null,
    val textBoxTypeSelected: String? = null,
    var prefixValue: String? = null,
    isRequired: Boolean = false,
    labelName: String,
    widthFraction: Float = 1f,
    inputContent: String? = null,
    fieldId: String? = null,
    variable: String? = null
) : IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable)
