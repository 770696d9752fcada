/*
 * Drives FAQ matching through the chat screen that openChat opens. One test sends an ambiguous
 * question and picks from the list of candidates. The other types a partial word and taps a
 * suggestion. Each test then confirms which event name BackEnd.server received.
 */
package example

import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J12–J13: finding the FAQ meant, from the example host against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FaqTest {
    @Before
    fun setUp() {
        // Points the SDK's host setting back at BackEnd.server in case an earlier test changed it.
        BackEnd.use()
        Screen.prepare()
    }

    @Test
    fun aConflictShowsItsQuestionsAndTheChosenOnesAnswerFollows() {
        val chat = openChat()
        // "password" matches more than one question, so a choice list appears instead of a single
        // answer.
        chat.type("password")
        assertTrue(Screen.waitFor { "Did you mean one of these?" in Screen.visibleTexts(chat.window.decorView) })
        assertTrue("How do I change my password?" in Screen.visibleTexts(chat.window.decorView))
        chat.tap("How do I reset my password?")
        assertTrue(Screen.waitFor { chat.says("Use 'Forgot password' on the sign-in page.") })
        assertTrue(BackEnd.server.received().any { it.get("name").asString == "faqchat" })
    }

    @Test
    fun typingShowsMatchingQuestionsAndATapSendsOne() {
        val chat = openChat()
        // setText is used instead of type, so nothing is sent. Only the autocomplete lookup runs.
        chat.binding.etMessage.setText("passw")
        assertTrue(Screen.waitFor { chat.binding.faqAutoCompleteView.withText("How do I change my password?") != null })
        chat.tap("How do I change my password?")
        assertTrue(Screen.waitFor { chat.says("Open Settings, then Security, then Change password.") })
        // Choosing a suggestion empties the message box.
        assertTrue(chat.binding.etMessage.text.isEmpty())
        assertTrue(Screen.waitFor { !chat.binding.faqAutoCompleteView.isShown })
        assertTrue(BackEnd.server.received().any { it.get("name").asString.endsWith("autocomplete") })
    }
}
