package app.chat

import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.ChatResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.ChatData
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItemCheckableOption
import ai.lanromex.openbot.model.pojos.internal.history.IFormItemsContainer
import ai.lanromex.openbot.model.pojos.internal.history.IFormRadioButtonsItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale

/** The items the chat builds from answers and history, and the data a form sends back (J3, J9, J10). */
@RunWith(RobolectricTestRunner::class)
class ChatItemFactoryTest {
    /**
     * JUnit creates a new test instance for each test, so no factory state carries over between
     * tests.
     */
    private val factory = ChatItemFactory()

    @Test
    fun answersAndHistoryWithMissingPartsStillBuildTheirItems() {
        // A history time's microseconds stay below a second.
        val entry = ChatData("text", "Hello", "bot", null, "2024-01-31T10:15:30.999999", null)
        // The parse keeps milliseconds only. 30.999999 must come back as 30.999, meaning the extra
        // digits are cut rather than rounded up to 31.000.
        val at = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).parse("2024-01-31T10:15:30.999")
        assertEquals(at, factory.chatDataToItems(entry, "s")!!.first().date)
        // A text answer with no per-language texts shows its own text.
        val answer = factory.toChatItems(ChatResponse(responseType = "text", response = "Hello", otherDynamicFields = emptyMap()), null, "s", "en")
        assertEquals("Hello", (answer!!.single() as IMessageItem).message)
        // A media entry with no payload gives no item.
        assertNull(factory.mediaToItem(null, true, null, true))
    }

    @Test
    fun aFormWithNoRadioOptionChosenSendsNoEntryForIt() {
        // Seating has one option and none of them chosen.
        val seating = IFormRadioButtonsItem(listOf(IFormItemCheckableOption("Inside", null, null, false, "inside")), false, "Seating", 1f, null, null, null)
        val form = IChatFormItem(listOf(IFormItemsContainer(listOf(seating))), null, null, null, null, null, null, null, null, null, null, null,
            date = null, isBotItem = true, isHistoryItem = false)
        // An unanswered radio item leaves its key out of the form data entirely, rather than
        // sending an empty value.
        assertEquals(emptyMap<String, Any>(), form.toFormData())
    }
}
