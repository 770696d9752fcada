package ai.lanromex.openbot.model.pojos.internal.history

/**
 * A journey button; it is the option's object, and a tap sends translatedText (or text) with the
 * journey step ids it carries.
 */
data class IField(
    val translatedText: String?,
    val id: String?,
    val text: String?,
    val type: String?,
    val intent: String?,
    val entity: String?,
    val desc: String?,
    val inputId: String?,
    val journeyId: String?,
    val journeyName: String?,
    val nodeId: Int?,
    val messageId: String?,
    val languageSelection: Boolean,
    val languageCode: String?
)
