package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * One section of a "Normal" form dialogue.
 */
data class FormRespond(
    val children: List<Children>?
)
