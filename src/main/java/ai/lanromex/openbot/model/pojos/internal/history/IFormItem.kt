package ai.lanromex.openbot.model.pojos.internal.history

/**
 * Base of the form fields. labelName is not null because the submitted form data is keyed by it.
 * errorMessage is a var because validation writes it and the field view reads it back.
 */
abstract class IFormItem(
    val isRequired: Boolean,
    val labelName: String,
    val widthFraction: Float,
    val inputContent: String?,
    val fieldId: String?,
    val variable: String?
) {
    /**
     * Starts null, so a new field shows no error until validation runs.
     */
    var errorMessage: String? = null
}
