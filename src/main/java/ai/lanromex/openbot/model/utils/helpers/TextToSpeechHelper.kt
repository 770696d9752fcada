package ai.lanromex.openbot.model.utils.helpers

import android.speech.tts.TextToSpeech

/**
 * Holds the chat's text-to-speech engine. The view model builds the engine with this helper as its
 * init listener and speaks through [textToSpeechEngine]; until the engine reports ready its speak
 * calls simply fail, so nothing waits on initialisation.
 */
class TextToSpeechHelper(private val callback: SpeechCallback) : TextToSpeech.OnInitListener {

    /**
     * Implemented by whoever owns the helper (the chat view model); it declares nothing because
     * no owner handles speech events.
     */
    interface SpeechCallback

    /**
     * Replaced whenever a config with speech enabled is applied; null until then, so speaking is a
     * no-op for bots without speech.
     */
    var textToSpeechEngine: TextToSpeech? = null

    override fun onInit(status: Int) {}

    fun stop() {
        textToSpeechEngine?.stop()
    }
}
