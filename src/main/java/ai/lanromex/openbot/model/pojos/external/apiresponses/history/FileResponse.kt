package ai.lanromex.openbot.model.pojos.external.apiresponses.history

/**
 * A file or image in a dialogue or FAQ row. fileSize is Any? because it is used only when Gson
 * reads it as a JSON number.
 */
data class FileResponse(
    val name: String?,
    val fileFormat: String?,
    val fileSize: Any?
)
