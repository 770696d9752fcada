package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * One card button; buttonType "URL" or "journey" says what data holds.
 */
data class ButtonData(
    val buttonName: String?,
    val buttonType: String?,
    val data: String?,
    val variables: List<Variable>?
)
