package ai.lanromex.openbot.model.pojos.internal.history

import android.net.Uri
import java.io.File

/**
 * File field. The chosen file is filled in after the user picks one, so its parts are vars that
 * start empty; fileUri alone may be set from history, where only the name and link are known.
 */
class IFormFileItem(
    isRequired: Boolean,
    labelName: String,
    widthFraction: Float,
    inputContent: String?,
    fieldId: String?,
    variable: String?
) : IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable) {
    /**
     * All four start null, so a field with nothing picked has no file. fileUri can be set without
     * file or mimeType.
     */
    var file: File? = null
    var mimeType: String? = null
    var fileOriginalName: String? = null
    var fileUri: Uri? = null
}
