package ai.lanromex.openbot.model.pojos.internal.history

/**
 * A button under a carousel card; it is the button's tag, so a tap opens data as a link
 * (buttonType "URL") or starts it as a journey ("journey").
 */
data class ICarousalButtonData(
    val buttonName: String?,
    val buttonType: String?,
    val data: String?,
    val variables: List<ICarousalButtonVariable>?
)
