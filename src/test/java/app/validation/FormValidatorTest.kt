/*
 * Checks FormValidator.validateItem on single form items built directly, with no chat screen, and
 * reads back the error text that each failed rule writes onto the item. Text items cover required,
 * minimum and maximum length and the email type. Date items cover the today, future and past
 * types. Expected messages come from the app's own string and plural resources, so the assertions
 * follow whatever wording those resources hold.
 */
package app.validation

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import android.content.Context
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** The rules a chat form's fields are checked by before it is sent (J10). */
@RunWith(RobolectricTestRunner::class)
class FormValidatorTest {
    /**
     * The Robolectric application supplies both the validator's context and the expected strings,
     * so the two always resolve the same resources.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The bounds default to 0. "Ann" and the email cases pass with min and max left at 0, so these
     * tests rely on 0 setting no length limit.
     */
    private fun text(value: String?, required: Boolean = false, min: Int = 0, max: Int = 0, type: String? = null) =
        IFormTextItem(maxLength = max, minLength = min, value = value, textBoxTypeSelected = type, isRequired = required, labelName = "Name")

    /**
     * Only the date type (first argument) and the selected date (eighth argument) vary. Every
     * other argument is held fixed.
     */
    private fun date(type: String, selected: Date?) =
        IFormDateItem(type, null, false, "Date", 1f, null, null, selected, null)

    @Test
    fun textRulesWriteTheirErrorAndClearItOnceValid() {
        // A value of spaces alone counts as empty for a required field.
        val item = text("   ", required = true)
        assertFalse(FormValidator.validateItem(item, context))
        assertEquals(context.getString(R.string.required_field), item.errorMessage)

        // The same item is reused so the test shows that a later pass sets errorMessage back to
        // null.
        item.value = "Ann"
        assertTrue(FormValidator.validateItem(item, context))
        assertNull(item.errorMessage)

        val short = text("ab", min = 3, max = 5)
        assertFalse(FormValidator.validateItem(short, context))
        // "ab" has 2 characters, below the minimum of 3. The plural is looked up with quantity 3
        // and formatted with 3.
        assertEquals(context.resources.getQuantityString(R.plurals.text_field_min_validation, 3, 3), short.errorMessage)

        val long = text("abcdef", min = 3, max = 5)
        assertFalse(FormValidator.validateItem(long, context))
        // "abcdef" has 6 characters, above the maximum of 5.
        assertEquals(context.resources.getQuantityString(R.plurals.text_field_max_validation, 5, 5), long.errorMessage)

        // Address checking applies because the text box type is "email".
        val mail = text("not-an-address", type = "email")
        assertFalse(FormValidator.validateItem(mail, context))
        assertEquals(context.getString(R.string.invalid_email), mail.errorMessage)
        assertTrue(FormValidator.validateItem(text("ann@example.org", type = "email"), context))
    }

    @Test
    fun dateRulesFollowTheDateType() {
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        val day = 24L * 3600 * 1000
        val now = Date()
        // The platform's notion of "today" follows Robolectric's clock: set it to now.
        SystemClock.setCurrentTimeMillis(now.time)
        assertTrue(FormValidator.validateItem(date("Today's Date", now), context))
        val yesterday = date("Today's Date", Date(now.time - day))
        // One day back fails the "Today's Date" rule.
        assertFalse(FormValidator.validateItem(yesterday, context))
        assertEquals(context.getString(R.string.today_date_must_be_selected), yesterday.errorMessage)

        // The future and past rules mirror each other: each accepts one side of now, one day away,
        // and rejects the other.
        assertTrue(FormValidator.validateItem(date("Future Date", Date(now.time + day)), context))
        assertFalse(FormValidator.validateItem(date("Future Date", Date(now.time - day)), context))
        assertTrue(FormValidator.validateItem(date("Past Date", Date(now.time - day)), context))
        val future = date("Past Date", Date(now.time + day))
        assertFalse(FormValidator.validateItem(future, context))
        assertEquals(context.getString(R.string.past_date_must_be_selected), future.errorMessage)
    }
}
