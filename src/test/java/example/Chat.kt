package example

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.view.activities.BotChatActivity
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the chat tests do as a person would: open the chat from the example host, type, tap, read. */

/** The chat screen a tap on the host's avatar opens, ready once the greeting journey's answers are in. */
internal fun openChat(): BotChatActivity {
    // setup() takes the host through create, start and resume, so its views exist and are
    // attached.
    val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    // The avatar appears only after the host has loaded. Clicking it earlier would fail.
    assertTrue(Screen.waitFor { host.findViewById<View>(R.id.thumbnailImage).isShown })
    host.findViewById<View>(R.id.thumbnailImage).performClick()
    // The chat is built from the intent the host actually started, so it gets the same extras a
    // real launch would.
    val chat = Robolectric.buildActivity(BotChatActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent)
        .setup().get()
    assertTrue(Screen.waitFor { "Hi! I'm Demo Bot." in chat.texts() })
    // Its answers come one by one; the chat is ready once the last, the options, has come.
    assertTrue(Screen.waitFor { "Opening hours" in chat.texts() })
    return chat
}

/** The app's theme over the application, for a view built and bound on its own as a list reuses it. */
internal fun themedContext() = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_OpenBot)

internal fun BotChatActivity.texts() = Screen.visibleTexts(window.decorView)

/** Types into the message box as a person can, only while it is shown and enabled, and sends with the button or the keyboard's Send key. */
internal fun BotChatActivity.type(text: String, sendKey: Boolean = false) {
    // requestFocus fails on a box that cannot take focus. A hidden or disabled box therefore fails
    // the test instead of silently taking text.
    assertTrue("the message box takes typing", binding.etMessage.isShown && binding.etMessage.isEnabled && binding.etMessage.requestFocus())
    binding.etMessage.setText(text)
    // IME_ACTION_SEND goes through the box's editor action listener, which is the path the
    // keyboard's Send key takes.
    if (sendKey) binding.etMessage.onEditorAction(EditorInfo.IME_ACTION_SEND) else binding.submit.performClick()
}

/** The shown views of the tree, this one first, in drawing order. */
internal fun View.shownViews(): List<View> = if (!isShown) emptyList() else
    listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).shownViews() } }.orEmpty())

/** The shown views of type [T] under this one, in drawing order. */
internal inline fun <reified T : View> View.all(): List<T> = shownViews().filterIsInstance<T>()

/** The shown view whose text is [text], found where a person would tap it. */
internal fun View.withText(text: String): View? = all<TextView>().firstOrNull { it.text.toString() == text }

/** A tap lands on the view with [text] or the nearest view around it that takes taps. */
internal fun View.tap(text: String) {
    // This waits for the text first, since answers arrive one by one and the view may not exist
    // yet.
    assertTrue(text, Screen.waitFor { withText(text) != null })
    var target: View? = withText(text)
    // The walk climbs to the first ancestor with a click listener, because the TextView itself
    // often takes no taps.
    while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
    // !! fails the test when no view up the tree takes taps.
    target!!.performClick()
}

internal fun BotChatActivity.tap(text: String) = window.decorView.tap(text)

/** Whether the chat list holds a message with [text], shown or scrolled past. */
internal fun BotChatActivity.says(text: String) = getChatAdapter().chatItems.any {
    (it as? IMessageItem)?.message == text || (it as? IMessagesItem)?.messages?.contains(text) == true
}
