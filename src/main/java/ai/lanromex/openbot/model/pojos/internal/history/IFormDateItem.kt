package ai.lanromex.openbot.model.pojos.internal.history

import java.util.Date

/**
 * Date field. selectedDate starts as the form's default or stored date and the picker overwrites
 * it; dateType restricts it ("Today's Date", "Future Date", "Past Date").
 */
class IFormDateItem(
    val dateType: String?,
    val placeHolder: String?,
    isRequired: Boolean,
    labelName: String,
    widthFraction: Float,
    inputContent: String?,
    fieldId: String?,
    var selectedDate: Date?,
    variable: String?,
    val dateFormat: String? = null,
    val returnFormat: String? = null
) : IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable)
