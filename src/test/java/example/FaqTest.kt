package example

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.view.activities.BotChatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J12–J13: finding the FAQ meant, from the example host against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FaqTest {
    @Before
    fun setUp() {
        BackEnd.use()
        Screen.prepare()
    }

    private fun openChat(): BotChatActivity {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        assertTrue(Screen.waitFor { host.findViewById<View>(R.id.thumbnailImage).isShown })
        host.findViewById<View>(R.id.thumbnailImage).performClick()
        val chat = Robolectric.buildActivity(BotChatActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent)
            .setup().get()
        assertTrue(Screen.waitFor { "Hi! I'm Demo Bot." in Screen.visibleTexts(chat.window.decorView) })
        return chat
    }

    private fun BotChatActivity.type(text: String) {
        binding.etMessage.setText(text)
        binding.submit.performClick()
    }

    private fun BotChatActivity.says(text: String) = getChatAdapter().chatItems.any {
        (it as? IMessageItem)?.message == text || (it as? IMessagesItem)?.messages?.contains(text) == true
    }

    private fun View.withText(text: String): View? {
        if (this is TextView && this.text.toString() == text && isShown) return this
        if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).withText(text)?.let { v -> return v } }
        return null
    }

    /** A tap lands on the view with [text] or the nearest view around it that takes taps. */
    private fun BotChatActivity.tap(text: String) {
        assertTrue(text, Screen.waitFor { window.decorView.withText(text) != null })
        var target: View? = window.decorView.withText(text)
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        target!!.performClick()
    }

    @Test
    fun aConflictShowsItsQuestionsAndTheChosenOnesAnswerFollows() {
        val chat = openChat()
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
        chat.binding.etMessage.setText("passw")
        assertTrue(Screen.waitFor { chat.binding.faqAutoCompleteView.withText("How do I change my password?") != null })
        chat.tap("How do I change my password?")
        assertTrue(Screen.waitFor { chat.says("Open Settings, then Security, then Change password.") })
        assertTrue(chat.binding.etMessage.text.isEmpty())
        assertTrue(BackEnd.server.received().any { it.get("name").asString.endsWith("autocomplete") })
    }
}
