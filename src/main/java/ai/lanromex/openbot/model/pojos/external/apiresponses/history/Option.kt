package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * One choice of a radio, checkbox or select field; a missing checked counts as unchecked.
 */
data class Option(
    val label: String?,
    val optionid: String?,
    val fieldid: String?,
    val checked: Boolean?,
    val value: String?
)
