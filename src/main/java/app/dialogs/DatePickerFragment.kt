/*
 * Wraps a platform DatePickerDialog in a dialog fragment. onCreateDialog opens the picker at the
 * given date, or today when none is given, with an optional title, and onDateSet turns the chosen
 * day into a Date passed to the callback.
 */
package app.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date

class DatePickerFragment (
    val title: String? = null,
    val date: Date? = null,
    val dateSelectedCallback: ((Date)->Unit)? = null
): DialogFragment(), DatePickerDialog.OnDateSetListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use current date as the default date in the picker
        val c = Calendar.getInstance()
        date?.let {
            c.time = it
        }
        // Calendar months start at zero, and DatePickerDialog takes and returns months the same
        // way, so no adjustment is made.
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        return context?.let {
            DatePickerDialog(it, this, year, month, day).apply {
                title?.let { title ->
                    setTitle(title)
                }
            }
        } ?: run {
            // Without a context, the base dialog is returned instead of a picker.
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // With no callback, the chosen date is dropped.
        dateSelectedCallback?.let {
            val c = Calendar.getInstance()
            // Only the year, month and day are set, so the time of day stays at the moment of
            // selection. Picking a date at 14:05 gives that date at 14:05.
            c.set(year, month, dayOfMonth)
            it(c.time)
        }
    }
}
