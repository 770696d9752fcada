package ai.lanromex.openbot.model.pojos.internal.livechat

/**
 * What the live chat asks before connecting. inputType picks the form ("noForm", "form",
 * "default_form", "id", "phone_number", "email_id"); displayField, field and formData stay
 * untyped because their shape depends on it.
 */
data class ILiveChatForm(
    val displayField: Any?,
    val displayOutput: String?,
    val field: Any?,
    val formData: Any?,
    val inputMethod: String?,
    val inputType: String?,
    val settingId: String?,
    val value: Any?
)
