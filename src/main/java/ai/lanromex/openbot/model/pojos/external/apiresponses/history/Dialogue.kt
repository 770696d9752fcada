package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * One dialogue, of a Process_Tree reply (respondType, responds, form fields) or of a tabular
 * reply (respondPosition, respondWith, responseMsg). responds, responseMsg and the selected
 * values are Any? because their shape depends on the respond type.
 */
data class Dialogue(
    val respondType: String?,
    val responds: Any?,
    val formType: String?,
    val onSubmit: OnSubmit?,
    val issubmit: Boolean?,
    val respondName: String?,
    val selectedFieldsVal: List<Any?>?,
    val respondPosition: String?,
    val respondWith: String?,
    val responseMsg: Any?
)
