package ai.lanromex.openbot.model.pojos.internal.history

/**
 * Select field; selectedOptionPosition is a var because the spinner writes the choice into it, and
 * it must stay a valid index into options.
 */
class IFormDropDownItem(
    val options: List<IFormItemCheckableOption>,
    isRequired: Boolean,
    labelName: String,
    widthFraction: Float,
    inputContent: String?,
    fieldId: String?,
    var selectedOptionPosition: Int,
    variable: String?
) : IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable)
