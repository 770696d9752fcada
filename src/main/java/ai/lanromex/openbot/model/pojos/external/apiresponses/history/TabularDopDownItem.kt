package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * One drop-down choice: the English value that is sent and the translated one that is shown.
 */
data class TabularDopDownItem(
    val enVal: String?,
    val transVal: String?
)
