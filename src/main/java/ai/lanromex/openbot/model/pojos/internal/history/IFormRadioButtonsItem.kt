package ai.lanromex.openbot.model.pojos.internal.history

/**
 * Radio field; the choice lives in the options' isChecked.
 */
class IFormRadioButtonsItem(
    val options: List<IFormItemCheckableOption>,
    isRequired: Boolean,
    labelName: String,
    widthFraction: Float,
    inputContent: String?,
    fieldId: String?,
    variable: String?
) : IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable)
