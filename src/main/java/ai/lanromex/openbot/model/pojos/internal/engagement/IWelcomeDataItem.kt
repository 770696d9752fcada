package ai.lanromex.openbot.model.pojos.internal.engagement

/**
 * One welcome item next to the launcher; data is the text for MESSAGE and the full URL for IMAGE
 * and VIDEO.
 */
data class IWelcomeDataItem(
    val type: IWelcomeDataType,
    val data: String
) {

    /**
     * A new type must also define what data holds for it.
     */
    enum class IWelcomeDataType {
        MESSAGE, IMAGE, VIDEO
    }
}
