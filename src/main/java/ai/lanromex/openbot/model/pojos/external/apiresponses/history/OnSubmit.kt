package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * The submit button of a form dialogue. transVal is either the label string or an object read
 * through [TransVal].
 */
data class OnSubmit(
    val enVal: String?,
    val transVal: Any?
)
