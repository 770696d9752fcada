package ai.lanromex.openbot.model.pojos.internal.chat

/**
 * One drop-down entry of a tabular message: enVal is sent in English, transVal is shown. The first
 * entry of a list is all null and means no choice.
 */
data class ITabularDropDownItem(
    val enVal: String?,
    val transVal: String?
) {

    /**
     * Both fields are immutable strings, so this field-by-field copy shares nothing that can
     * change.
     */
    fun makeACopy(): ITabularDropDownItem {
        return ITabularDropDownItem(enVal, transVal)
    }

    /**
     * The spinner adapter shows toString(), so the translated value is what the user sees.
     */
    override fun toString(): String = transVal ?: ""
}
