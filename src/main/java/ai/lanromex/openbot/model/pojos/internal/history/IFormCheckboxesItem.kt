package ai.lanromex.openbot.model.pojos.internal.history

/**
 * Checkbox field; the choices live in the options' isChecked.
 */
class IFormCheckboxesItem(
    val options: List<IFormItemCheckableOption>,
    isRequired: Boolean,
    labelName: String,
    widthFraction: Float,
    inputContent: String?,
    fieldId: String?,
    variable: String?
) : IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable)
