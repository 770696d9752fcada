/*
 * Creates an empty .png temp file in the cache directory and marks it for deletion on exit. It
 * wraps the file in a FileProvider content Uri and passes that Uri to the activity's
 * cameraLauncher.
 */
package ui

import ai.lanromex.openbot.view.activities.BotChatActivity
import androidx.core.content.FileProvider
import java.io.File

class ImageCaptureLauncher(private val activity: BotChatActivity) {
    fun start() {
        val tmpFile = File.createTempFile(
            "tmp_image_file",
            ".png",
            activity.cacheDir
        ).apply {
            createNewFile()
            deleteOnExit()
        }

        val tempUri = FileProvider.getUriForFile(
            activity,
            "ai.lanromex.openbot.provider",
            tmpFile
        )

        activity.cameraLauncher.launch(tempUri)
    }
}
