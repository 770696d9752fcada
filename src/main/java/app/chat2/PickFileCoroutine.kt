/*
 * Handles a file picked for a form item. It reads the file's metadata on the Default dispatcher,
 * rejects files over 2 MB, copies the content into a file on the IO dispatcher, and reports the
 * outcome through updateFormFileItem, passing either the file, MIME type, name and uri or only an
 * error message.
 */
package app.chat2

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import app.files.FileMetadataLoader
import app.files.UriCopier
import app.text.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import views.FormFileUploadView

data class PickFileCoroutine(
    private val viewModel: ChatViewModel,
    private val uri: Uri,
    private val resolver: ContentResolver,
    private val item: IFormFileItem,
    private val listener: FormFileUploadView,
) {
    suspend fun run() {
        val metadata = withContext(Dispatchers.Default) {
            FileMetadataLoader(resolver, uri).load()
        } ?: return

        // The limit is 2 * 1024 * 1024 = 2,097,152 bytes, so a file of exactly that size still
        // passes.
        if (metadata.fileSize > 2 * 1024 * 1024) {
            val formattedError = viewModel.getApplication<Application>().getString(R.string.file_size_2mb_exceeded)
            viewModel.showToast(formattedError)
            viewModel.updateFormFileItem(null, null, null, null, formattedError, item, listener)
            return
        }

        try {
            val app = viewModel.getApplication<Application>()
            val file = withContext(Dispatchers.IO) {
                UriCopier(resolver, uri, app, metadata).copy()
            }

            // A null copy result sets the error on the item without a toast, unlike the size and
            // exception paths.
            if (file == null) {
                val formattedError = viewModel.getApplication<Application>().getString(R.string.failed_to_select_file)
                viewModel.updateFormFileItem(null, null, null, null, formattedError, item, listener)
            } else {
                viewModel.updateFormFileItem(file, metadata.mimeType, file.name, uri, null, item, listener)
            }
        } catch (e: Exception) {
            val formattedError = viewModel.getApplication<Application>().getString(R.string.failed_to_select_file)
            viewModel.showToast(formattedError)
            viewModel.updateFormFileItem(null, null, null, null, formattedError, item, listener)
        }
    }
}
