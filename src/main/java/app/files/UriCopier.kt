/*
 * Copies the content behind a Uri into a new cache subfolder, under the name from its
 * FileMetadata, and returns the new File. It returns null if the stream can't be opened or any
 * step throws, and it marks both the folder and the file for deletion when the JVM exits.
 */
package app.files

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.util.Date

class UriCopier(
    private val contentResolver: ContentResolver,
    private val uri: Uri,
    private val context: Context,
    private val metadata: FileMetadata,
) {
    suspend fun copy(): File? {
        return try {
            val inputStream = contentResolver.openInputStream(uri) ?: return null
            return inputStream.use {
                val nowDate = Date()
                // The folder is named by the current epoch milliseconds, so copies made in the
                // same millisecond share it; the result of mkdir is not checked.
                val baseDir = File(context.cacheDir, nowDate.time.toString())
                baseDir.mkdir()
                val outputFile = File(baseDir, metadata.fileName)
                // The trailing separator matters: with base /cache/1234, the name ../1234x/a
                // resolves to /cache/1234x/a, which starts with /cache/1234 but not with
                // /cache/1234/.
                val basePath = baseDir.canonicalPath + File.separator
                if (!outputFile.canonicalPath.startsWith(basePath)) {
                    throw SecurityException("File name resolves outside of its folder: ${metadata.fileName}")
                }
                outputFile.createNewFile()
                // The folder is registered before its file: deletions at JVM exit run in reverse
                // order, so the file goes first; a non-empty folder would not delete.
                baseDir.deleteOnExit()
                outputFile.deleteOnExit()
                FileOutputStream(outputFile).use { outputStream ->
                    it.copyTo(outputStream, 1024)
                }
                outputFile
            }
        } catch (e: Exception) {
            // handleException has an empty body, so the caller sees only null, including for the
            // SecurityException above.
            SilentExceptionHandler.handleException(e)
            null
        }
    }
}
