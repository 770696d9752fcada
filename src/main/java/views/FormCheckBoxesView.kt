/*
 * Shows a labelled group of check boxes for a form item, with an optional error line. setData
 * clears the flexbox container and builds one CheckBox per option. Each box is tagged with its
 * option object, so a click writes the new checked state straight back into that option. The error
 * text is set last and is visible only when the item's message is not blank.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormCheckboxesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItemCheckableOption
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.flexbox.FlexboxLayout
import app.databinding.FormCheckBoxesBinding
import android.widget.RelativeLayout

class FormCheckBoxesView : FrameLayout {
    var binding: FormCheckBoxesBinding? = null

    constructor(context: Context) : super(context) {
        inflateViews()
    }

    /**
     * A null, empty or whitespace-only message hides the error view. The text is still assigned
     * either way.
     */
    private fun setError(item: IFormItem){
        binding?.tvError?.visibility = if (item.errorMessage.isNullOrBlank())
            GONE else VISIBLE
        binding?.tvError?.text = item.errorMessage
    }

    fun setData(iFormCheckboxesItem: IFormCheckboxesItem, checkColor: Int){
        binding?.tvLabel?.text = iFormCheckboxesItem.labelName
        // Old boxes are removed first, so binding the view again does not pile up boxes. An item
        // with no options leaves the container empty.
        binding?.llCheckBoxes?.removeAllViews()
        iFormCheckboxesItem.options.forEach { option ->
            val checkBox = CheckBox(context)
            checkBox.text = option.label
            checkBox.isChecked = option.isChecked
            // A tint built from a single color applies to every state of the box.
            checkBox.buttonTintList = ColorStateList.valueOf(checkColor)
            checkBox.tag = option
            // The listener flips the option's own flag instead of reading the box, then forces the
            // box to match, so the option object stays the source of truth. Example: an unchecked
            // option becomes checked in both the option and the box.
            checkBox.setOnClickListener {
                val checkableOption = it.tag as IFormItemCheckableOption
                val isChecked = !checkableOption.isChecked
                checkableOption.isChecked = isChecked
                (it as CheckBox).isChecked = isChecked
            }
            binding?.llCheckBoxes?.addView(
                checkBox
            )
        }
        setError(iFormCheckboxesItem)
    }

    fun inflateViews(){
        val layoutInflater = LayoutInflater.from(context)
        val rootView = layoutInflater.inflate(R.layout.view_form_check_boxes, this, false).also {
            addView(it)
        }

        // A required child view that the layout lacks is reported by its resource name
        val llCheckBoxes = ViewBindings.findChildViewById<FlexboxLayout>(rootView, R.id.llCheckBoxes)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.llCheckBoxes))
        val tvError = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvError)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvError))
        val tvLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvLabel)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvLabel))

        binding = FormCheckBoxesBinding(
            rootView as RelativeLayout,
            llCheckBoxes,
            tvError,
            tvLabel
        )
    }

}
