/*
 * Reads a content Uri's display name, size and MIME type from the ContentResolver into a
 * FileMetadata, and gives null whenever any of the three cannot be had.
 */
package app.files

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

class FileMetadataLoader(
    private val contentResolver: ContentResolver,
    private val uri: Uri,
) {
    suspend fun load(): FileMetadata? {
        // The MIME type is checked first, so a Uri without one is never queried.
        val mimeType = contentResolver.getType(uri) ?: return null
        val metadataCursor = contentResolver.query(uri, null, null, null, null) ?: return null
        // use closes the cursor on every exit, including the early returns inside the block.
        return metadataCursor.use {
            val nameIndex = metadataCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val sizeIndex = metadataCursor.getColumnIndex(OpenableColumns.SIZE)
            // A missing column, an empty cursor or a null name yields null.
            if (nameIndex < 0 || sizeIndex < 0 || !metadataCursor.moveToFirst()) return null
            val fileName = metadataCursor.getString(nameIndex) ?: return null
            val fileSize = metadataCursor.getLong(sizeIndex)
            FileMetadata(fileName, fileSize, mimeType)
        }
    }
}
