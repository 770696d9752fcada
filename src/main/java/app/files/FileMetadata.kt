/*
 * Holds a file's display name, size and MIME type as FileMetadataLoader reads them.
 */
package app.files

data class FileMetadata(
    val fileName: String,
    val fileSize: Long,
    val mimeType: String,
)
