/*
 * Shows a labelled date field for a form item, with an optional error line. bindItem writes the
 * selected date as day/month/year text. It then tags the field with the date item and with this
 * view, so the click listener can read both back from the clicked field. The error line follows
 * the same rule: it is shown only for a non-blank message.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItem
import android.content.Context
import android.view.LayoutInflater
import android.view.View.OnClickListener
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.databinding.FormDateBinding
import java.text.SimpleDateFormat
import java.util.Locale

class FormDateView : FrameLayout {
    var binding: FormDateBinding? = null

    constructor(context: Context) : super(context) {
        inflateViews()
    }

    /**
     * A null or blank message hides the error view with GONE, so it takes no space.
     */
    private fun setError(item: IFormItem){
        binding?.tvError?.visibility = if (item.errorMessage.isNullOrBlank())
                                        GONE else VISIBLE
        binding?.tvError?.text = item.errorMessage
    }

    fun bindItem(iFormDateItem: IFormDateItem, dateClickListener: OnClickListener){
        binding?.tvLabel?.text = iFormDateItem.labelName
        val selectedDate = iFormDateItem.selectedDate
        // With no selected date the field is cleared, so a reused view keeps no earlier date.
        if (selectedDate != null){
            // The pattern dd/MM/yyyy pads day and month to two digits and the year to four, using
            // the device's default locale. A new formatter is made on each bind.
            binding?.etDate?.setText(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(selectedDate))
        } else {
            binding?.etDate?.setText("")
        }
        // The plain tag holds the item and the tag_form_date key holds this view. The two slots do
        // not overwrite each other.
        binding?.etDate?.tag = iFormDateItem
        binding?.etDate?.setTag(R.id.tag_form_date, this)
        binding?.etDate?.setOnClickListener(dateClickListener)
        setError(iFormDateItem)
    }

    fun inflateViews(){
        val layoutInflater = LayoutInflater.from(context)
        val rootView = layoutInflater.inflate(R.layout.view_form_date, this, false).also {
            addView(it)
        }

        // A required child view that the layout lacks is reported by its resource name
        val etDate = ViewBindings.findChildViewById<EditText>(rootView, R.id.etDate)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.etDate))
        val tvError = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvError)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvError))
        val tvLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvLabel)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvLabel))

        binding = FormDateBinding(
            rootView as RelativeLayout,
            etDate,
            tvError,
            tvLabel
        )
    }

}
