package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

/**
 * What the user must fill before an agent is asked for, chosen by inputType. displayField, field,
 * formData and value are Any? because their shape depends on inputType and they are checked
 * where used.
 */
data class ConnectionDetails(
    val displayField: Any?,
    val displayOutput: String?,
    val field: Any?,
    val formData: Any?,
    val inputMethod: String?,
    val inputType: String?,
    val settingId: String?,
    val value: Any?
)
