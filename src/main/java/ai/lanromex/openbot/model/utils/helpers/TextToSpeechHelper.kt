package ai.lanromex.openbot.model.utils.helpers

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener

/**
 * Holds the chat's text-to-speech engine. The view model builds the engine with this helper as its
 * init listener and speaks through [textToSpeechEngine]; until the engine reports ready its speak
 * calls simply fail, so nothing waits on initialisation.
 */
class TextToSpeechHelper(private val callback: SpeechCallback) : TextToSpeech.OnInitListener {

    /** Implemented by whoever owns the helper (the chat view model). */
    interface SpeechCallback {
        /** The utterance queued under [utteranceId] (a chat item's uuid) started or ended. */
        fun onSpeechPlaying(utteranceId: String, isPlaying: Boolean)
    }

    /**
     * Replaced whenever a config with speech enabled is applied; null until then, so speaking is a
     * no-op for bots without speech.
     */
    var textToSpeechEngine: TextToSpeech? = null
        set(value) {
            field = value
            // The listener is attached to each new engine, because a replacement engine does not
            // inherit it. Without it, no start or end is reported for utterances on that engine.
            value?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String) = callback.onSpeechPlaying(utteranceId, true)
                override fun onDone(utteranceId: String) = callback.onSpeechPlaying(utteranceId, false)
                // onError(String) is still abstract, so it must be overridden despite the
                // deprecation; it reports the utterance as no longer playing.
                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String) = callback.onSpeechPlaying(utteranceId, false)
            })
        }

    override fun onInit(status: Int) {}

    /**
     * Stops current and queued speech but does not shut the engine down, so it stays usable. With
     * no engine set, this does nothing.
     */
    fun stop() {
        textToSpeechEngine?.stop()
    }
}
