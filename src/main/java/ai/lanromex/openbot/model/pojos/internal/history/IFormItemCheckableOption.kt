package ai.lanromex.openbot.model.pojos.internal.history

/**
 * One option of a radio, checkbox or select field. isChecked is a var: the option is the button's
 * tag and a tap writes the choice straight into it.
 */
class IFormItemCheckableOption(
    val label: String?,
    val optionId: String?,
    val fieldId: String?,
    var isChecked: Boolean,
    val value: String?
) {

    /**
     * The select field's adapter shows toString(), so the label is what the user sees.
     */
    override fun toString(): String = label ?: ""
}
