/*
 * When called as a no-argument function, this starts speech recognition through the activity's
 * speechResultLauncher. The intent asks for free-form recognition in the default locale, passed as
 * a language tag, and shows the speak_now string as the prompt. The result goes to whatever
 * callback that launcher was registered with.
 */
package ui

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.activities.BotChatActivity
import android.content.Intent
import android.speech.RecognizerIntent
import java.util.Locale

internal class SpeechRecognitionLauncher(
    private val activity: BotChatActivity
) : () -> Unit {

    override operator fun invoke() {
        activity.speechResultLauncher.launch(
            Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH
            )
                .apply {
                    putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                    )
                    putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE,
                        Locale.getDefault().toLanguageTag()
                    )
                    putExtra(
                        RecognizerIntent.EXTRA_PROMPT,
                        activity.getString(R.string.speak_now)
                    )
                }
        )
    }
}
