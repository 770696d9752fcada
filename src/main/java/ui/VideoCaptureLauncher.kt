/*
 * Creates an empty .mp4 temp file in the cache directory and marks it for deletion on exit. It
 * wraps the file in a FileProvider content Uri and passes that Uri to videoCameraLauncher.
 */
package ui

import ai.lanromex.openbot.view.activities.BotChatActivity
import androidx.core.content.FileProvider
import java.io.File

class VideoCaptureLauncher(private val activity: BotChatActivity) {
    fun start() {
        val tmpFile = File.createTempFile(
            "tmp_video_file",
            ".mp4",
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

        activity.videoCameraLauncher.launch(tempUri)
    }
}
