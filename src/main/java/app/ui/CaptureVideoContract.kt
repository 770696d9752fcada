package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

class CaptureVideoContract : ActivityResultContract<Uri, Pair<Boolean, Uri>>() {

    /**
     * Holds the target Uri between launch and result, since the video capture result intent need
     * not carry it back. It is kept with the class, so an activity recreated while the recorder is
     * open still finds it; after the process died it is gone and the capture counts as failed.
     */
    private companion object {
        var videoUri: Uri? = null
    }

    override fun createIntent(context: Context, input: Uri): Intent {
        videoUri = input
        return Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(
            MediaStore.EXTRA_OUTPUT,
            input
        )
    }

    /**
     * Returning null always launches the recorder; there is no shortcut result.
     */
    override fun getSynchronousResult(context: Context, input: Uri): SynchronousResult<Pair<Boolean, Uri>>? {
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, Uri> {
        // The Boolean reports success; the Uri is the one passed at launch, whatever the result
        // code, or empty when none is known.
        return Pair(resultCode == Activity.RESULT_OK && videoUri != null, videoUri ?: Uri.EMPTY)
    }
}
