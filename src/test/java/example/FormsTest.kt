/*
 * Exercises the forms a journey puts in the chat. A booking form is checked for layout, for
 * required-field errors, and for each kind of field: text, spinner, checkbox, date picker and file
 * picker. The submitted JSON is then read from BackEnd.server.formSubmissions. The file comes from
 * PickedFiles, which the test registers and feeds through the content resolver. An HTML form's
 * buttons are called through its JsBridge. Reusing a view is tested by binding a second item to
 * FormButtonView, FormDateView and FormTextAreaView.
 */
package example

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import app.webbridge.JsBridge
import app.files.FileMetadataLoader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Calendar
import java.util.Locale
import views.ChatFormView
import views.FormDateView
import views.FormFileUploadView
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem
import views.FormButtonView
import views.FormTextAreaView
import java.util.Date

/** J10–J11: the forms a journey puts in the chat, from the example host against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FormsTest {
    @Before
    fun setUp() {
        BackEnd.use()
        Screen.prepare()
    }

    private fun View.shownTexts() = Screen.visibleTexts(this)

    /** The picker hands over what a document provider would: a name, a size and a type (the bytes come through the resolver). */
    class PickedFiles : ContentProvider() {
        // Starts null, so the first query finds no file. The test sets it later.
        var file: File? = null
        override fun onCreate() = true
        override fun getType(uri: Uri) = "text/plain"
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { file?.let { addRow(arrayOf(it.name, it.length())) } }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun anInvalidFormShowsItsErrorsAndAValidOneUploadsWithItsFile() {
        val chat = openChat()
        chat.type("Book a table")
        assertTrue(Screen.waitFor { chat.window.decorView.all<ChatFormView>().isNotEmpty() })
        // The form is looked up again on each call, so every step reads the form shown at that
        // moment rather than a view held from earlier.
        fun form() = chat.window.decorView.all<ChatFormView>().first()
        // Each field and Book are shown whole inside the card.
        val card = IntArray(2).also { form().getLocationOnScreen(it) }
        for (label in listOf("Name", "Email", "Date", "Guests", "Seating", "Extras", "Notes", "Attachment", "Book")) {
            val view = form().withText(label)
            val at = IntArray(2).also { view?.getLocationOnScreen(it) }
            // A label passes only if it is found, has a width, and both its left and right edges
            // fall within the card's width.
            assertTrue(label, view != null && view.width > 0 && at[0] >= card[0] && at[0] + view.width <= card[0] + form().width)
        }
        // Later checks compare against this count, not an absolute number.
        val before = BackEnd.server.formSubmissions().size

        form().all<Button>().first { it.text == "Book" }.performClick()
        // Submitting empty must show the required error on at least three fields.
        assertTrue(Screen.waitFor { form().shownTexts().count { it == "This field is required" } >= 3 })
        // The pause gives any submission time to reach the server before the test asserts that
        // none arrived.
        Thread.sleep(500)
        assertEquals(before, BackEnd.server.formSubmissions().size)

        // Destructures the first two etText boxes in drawing order, name then email. It throws if
        // fewer than two are shown.
        val (name, email) = form().all<EditText>().filter { it.id == R.id.etText }
        name.setText("Ada")
        email.setText("ada@example.org")
        // Selects the second entry of the first spinner.
        form().all<Spinner>().first().setSelection(1)
        form().all<CheckBox>().first { it.text == "High chair" }.performClick()

        // Tapping the date field opens the picker fragment tagged "date_picker_tag".
        form().all<FormDateView>().first().binding!!.etDate.performClick()
        assertTrue(Screen.waitFor { chat.supportFragmentManager.findFragmentByTag("date_picker_tag") != null })
        val picker = chat.supportFragmentManager.findFragmentByTag("date_picker_tag") as androidx.fragment.app.DialogFragment
        // Three days from today, set in the dialog and confirmed with its positive button.
        val next = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        (picker.dialog as DatePickerDialog).apply {
            updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH))
            getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        }

        val picked = File(chat.cacheDir, "menu-wish.txt").apply { writeText("No nuts, please.") }
        val uri = Uri.parse("content://example.picked/menu-wish.txt")
        // Registers PickedFiles under the authority "example.picked", so the uri above resolves to
        // it.
        val provider = Robolectric.setupContentProvider(PickedFiles::class.java, "example.picked")
        // A provider that finds no such file gives no file.
        assertNull(runBlocking { FileMetadataLoader(chat.contentResolver, uri).load() })
        provider.file = picked
        // The resolver hands out the picked file's bytes for this uri, and PickedFiles supplies
        // its name and size.
        shadowOf(chat.contentResolver).registerInputStream(uri, picked.inputStream())
        form().all<FormFileUploadView>().first().binding!!.selectButton.performClick()
        // The select button starts a picker for a result. The test answers it with the uri, as if
        // it had been chosen.
        val request = shadowOf(chat).nextStartedActivityForResult
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().setData(uri))
        // Once loaded, the file's display name is shown in one of the form's text boxes.
        assertTrue(Screen.waitFor { "menu-wish.txt" in form().all<EditText>().map { it.text.toString() } })
        // A tap on the chosen file's name opens it.
        form().all<EditText>().first { it.text.toString() == "menu-wish.txt" }.performClick()
        val opened = shadowOf(chat).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(uri, opened.data)

        // The date goes out in ASCII digits on a device whose language writes others.
        val locale = Locale.getDefault()
        // Under this locale the regex check on the date below accepts only 0–9 digits in a
        // yyyy-MM-dd shape.
        Locale.setDefault(Locale("ar", "EG"))
        form().all<Button>().first { it.text == "Book" }.performClick()
        assertTrue(Screen.waitFor { BackEnd.server.formSubmissions().size > before })
        // The default locale is restored once the submission has arrived.
        Locale.setDefault(locale)
        val sent = BackEnd.server.formSubmissions().last()
        val fields = sent.getAsJsonObject("fields")
        assertEquals("Ada", fields.get("name").asString)
        assertEquals("ada@example.org", fields.get("email").asString)
        assertEquals("2", fields.get("guests").asString)
        assertEquals("inside", fields.get("seating").asString)
        assertTrue(fields.get("date").asString.matches(Regex("[0-9]{4}-[0-9]{2}-[0-9]{2}")))
        assertEquals("menu-wish.txt", sent.getAsJsonArray("files")[0].asJsonObject.get("filename").asString)
        // The first button item of the form items in the adapter carries the submitted flag.
        val button = chat.getChatAdapter().chatItems.filterIsInstance<IChatFormItem>()
            .flatMap { form -> form.formItemContainers.flatMap { it.formsItems } }.filterIsInstance<IFormButtonItem>().first()
        assertTrue(Screen.waitFor { button.isSubmitted })
        // After sending, no enabled Book button is left.
        assertTrue(Screen.waitFor { form().all<Button>().none { it.text == "Book" && it.isEnabled } })
    }

    @Test
    fun aCustomHtmlFormsButtonsStartAJourneyAndSwitchTheLanguage() {
        val chat = openChat()
        chat.type("Feedback form")
        assertTrue(Screen.waitFor { chat.window.decorView.all<WebView>().isNotEmpty() })
        // The page's buttons call window.Android; Robolectric runs no JavaScript, so the test calls it.
        val page = shadowOf(chat.window.decorView.all<WebView>().first()).getJavascriptInterface("Android") as JsBridge

        // Starting a quick journey this way sends a "quick_journey" event, and its answer appears
        // in the chat.
        page.startQuickJourney("Menu", "Show the menu")
        assertTrue(Screen.waitFor { chat.says("Here is what we serve today.") })
        assertTrue(BackEnd.server.received().any { it.get("name").asString == "quick_journey" })

        // Switching to "es" requests the bot settings again and redraws the greeting in Spanish.
        page.changeLanguage("es")
        assertTrue(Screen.waitFor { chat.says("¡Hola! Pregúntame algo o elige un tema.") })
        assertTrue(BackEnd.server.received().any { it.get("name").asString.endsWith("getbotsettings") })
        // The chosen language is stored for later chats: the next test starts in English again.
        page.changeLanguage("en")
        // A condition that is always false turns waitFor into a 3-second pause, so the switch back
        // to English can finish before the next test.
        Screen.waitFor(3000) { false }
    }

    /** A reused field shows its new item alone: the button is enabled again, the date is cleared, the old item keeps its text. */
    @Test
    fun aReusedFormFieldShowsOnlyItsNewItem() {
        // The views are built alone in the app's theme, with no chat list.
        val context = themedContext()
        val form = IChatFormItem(emptyList(), null, null, null, null, null, null, null, null, null, null, null, date = null, isBotItem = true, isHistoryItem = false)
        val button = FormButtonView(context)
        // The first binding is an already submitted item. The second is a fresh one, which must
        // leave the button enabled.
        button.bindItem(IFormButtonItem(null, true, false, "Book", 1f, null, null, null).apply { isSubmitted = true }, form, 0) {}
        button.bindItem(IFormButtonItem(null, null, false, "Book", 1f, null, null, null), form, 0) {}
        assertTrue(button.binding!!.button.isEnabled)
        val date = FormDateView(context)
        fun dateItem(day: Date?) = IFormDateItem(null, null, false, "Date", 1f, null, null, day, null)
        date.bindItem(dateItem(Date())) {}
        // Binding an item with no selected date must empty the date box.
        date.bindItem(dateItem(null)) {}
        assertEquals("", date.binding!!.etDate.text.toString())
        val notes = FormTextAreaView(context)
        fun notesItem(text: String) = IFormTextAreaItem(100, 0, 3, null, text, null, false, "Notes", 1f, null, null, null)
        val first = notesItem("First")
        notes.setData(first)
        notes.setData(notesItem("Second"))
        // Binding the second item must not write "Second" into the first item's value.
        assertEquals("First", first.value)
    }
}
