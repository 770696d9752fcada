package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * A "Custom" form dialogue: HTML code shown as is.
 */
data class CustomFormRespond(
    val customFormData: String?,
    val customFormAttribute: CustomFormAttribute?
)
