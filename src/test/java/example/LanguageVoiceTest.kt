/*
 * Tests language switching and speech on the chat screen. Language can be changed from the toolbar
 * menu or from a bot button, and the result is checked in storage, in the view model's live data
 * and in the help centre's menu text. withSpeech turns on enableSpeech in the server's definition
 * only for its block. Within it, the tests answer the recognizer activity with a phrase and drive
 * Robolectric's TextToSpeech shadow and its utterance listener by hand.
 */
package example

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import com.google.gson.JsonPrimitive
import org.robolectric.shadows.ShadowTextToSpeech
import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import androidx.core.content.ContextCompat
import ai.lanromex.openbot.view.activities.BotChatActivity
import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J16 and J23: switching the bot's language, and voice out and in, on the chat screen. */
@RunWith(RobolectricTestRunner::class)
class LanguageVoiceTest {
    @Before
    fun setUp() {
        BackEnd.use()
        Screen.prepare()
    }

    /**
     * runBlocking waits for the suspending lookup, so it can be called again and again inside
     * waitFor.
     */
    private fun BotChatActivity.storedLanguage() = runBlocking { getChatViewModel().getLanguageRepository().getLanguage() }

    /** Spanish is the stored language, and the quick menu's buttons now come in it. */
    private fun BotChatActivity.inSpanish() {
        assertTrue(Screen.waitFor { storedLanguage() == "es" })
        assertEquals("es", getChatViewModel().languageLiveData.value?.languageCode)
        binding.helpCenter.performClick()
        // On failure the message lists the texts shown, and the button label then shows whether
        // the menu came in Spanish.
        assertTrue(texts().toString(), Screen.waitFor { "Nuestro menú" in texts() })
    }

    @Test
    fun pickingALanguageInTheMenuRedrawsTheGreetingInIt() {
        val chat = openChat()
        assertTrue(chat.says("Hello! Ask me anything or pick a topic below."))
        val menu = chat.binding.toolBar.menu
        // The menu is filled in after the settings arrive, so the test waits for exactly two
        // items.
        assertTrue(Screen.waitFor { menu.size() == 2 })
        assertEquals(listOf("English", "Español"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // Selects the item with id 1. The test later expects that same item to be checked.
        menu.performIdentifierAction(1, 0)
        assertTrue(chat.texts().toString(), Screen.waitFor { chat.says("¡Hola! Pregúntame algo o elige un tema.") })
        chat.inSpanish()
        assertTrue(menu.findItem(1).isChecked)
    }

    @Test
    fun theBotsLanguageButtonSwitchesToo() {
        val chat = openChat()
        // "Español" here is a button in the bot's message, not the toolbar menu.
        chat.tap("Español")
        chat.inSpanish()
    }

    /** Runs [block] with the bot's speech on, then turns it off again. */
    private fun withSpeech(block: () -> Unit) {
        // Edits the definition held by BackEnd.server in place. The finally block sets speech back
        // to false even when the block fails, so later tests start with speech off.
        val settings = BackEnd.server.definition().getAsJsonObject("settings")
        settings.add("enableSpeech", JsonPrimitive(true))
        try {
            block()
        } finally {
            settings.add("enableSpeech", JsonPrimitive(false))
        }
    }

    @Test
    fun spokenQuestionIsSentAsVoiceAndTheAnswerIsReadAloud() {
        withSpeech {
            val chat = openChat()
            assertTrue(chat.binding.imageView.isShown)
            // With speech on, the image view starts the recognizer for a result. The test answers
            // it with one phrase.
            chat.binding.imageView.performClick()
            val asked = shadowOf(chat).nextStartedActivityForResult
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
            shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("What are your opening hours?")))
            assertTrue(Screen.waitFor { "We are open 9:00-18:00, Monday to Saturday." in chat.texts() })
            assertTrue("What are your opening hours?" in chat.texts())
            // Any received event that mentions both "voice" and the question passes. On failure,
            // every received event is printed.
            assertTrue(BackEnd.server.received().toString(), BackEnd.server.received().any { "voice" in it.toString() && "opening hours" in it.toString() })
            // The voice reply goes through the platform's TextToSpeech.
            assertTrue(Screen.waitFor { ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText }
                ?.contains("We are open 9:00-18:00") == true })
        }
    }

    @Test
    fun theSpeakerReadsABotMessageAloudAndMarksItWhilePlaying() {
        withSpeech {
            val chat = openChat()
            // The item's uuid is its utterance id for the listener calls below.
            val item = chat.getChatAdapter().chatItems.first { (it as? IMessagesItem)?.messages?.contains("Hi! I'm Demo Bot.") == true }
            // Walks up from the message text to the first ancestor that holds ibSpeaker. It is
            // looked up again on each call.
            fun speaker(): ImageView {
                var bubble = chat.window.decorView.withText("Hi! I'm Demo Bot.") as View
                while (bubble.findViewById<View>(R.id.ibSpeaker) == null) bubble = bubble.parent as View
                return bubble.findViewById(R.id.ibSpeaker)
            }
            // Looks the item up by uuid in the adapter's current list instead of reading the held
            // object.
            fun playing() = chat.getChatAdapter().chatItems.any { it.uuid == item.uuid && (it as IMessagesItem).isVoicePlaying }
            speaker().performClick()
            val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()!!
            // The spoken text joins the item's messages with ", ".
            assertTrue(Screen.waitFor { shadowOf(tts).lastSpokenText?.contains("Hi! I'm Demo Bot., What can I do for you?") == true })
            // The engine reports the start and the end of the item's utterance; the shadow's own pair is already done.
            Screen.waitFor(500) { false }
            // onStart with the item's uuid marks it playing and tints its speaker green with
            // SRC_ATOP. onDone clears the playing state.
            shadowOf(tts).utteranceProgressListener.onStart(item.uuid)
            assertTrue(Screen.waitFor { playing() })
            val green = ContextCompat.getColor(chat, R.color.green)
            assertTrue(Screen.waitFor { speaker().colorFilter == PorterDuffColorFilter(green, PorterDuff.Mode.SRC_ATOP) })
            shadowOf(tts).utteranceProgressListener.onDone(item.uuid)
            assertTrue(Screen.waitFor { !playing() })
        }
    }
}
