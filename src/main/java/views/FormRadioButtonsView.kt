/*
 * Shows a labelled group of radio buttons built from a form item's options, with an error line
 * under them. The constructor inflates the layout and fills binding. After that, bind rebuilds one
 * RadioButton per option, and each button carries its option object in its tag. A single shared
 * click handler reads those tags to keep the options' isChecked flags and the buttons' checked
 * states in step.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItemCheckableOption
import ai.lanromex.openbot.model.pojos.internal.history.IFormRadioButtonsItem
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.viewbinding.ViewBindings
import app.databinding.FormRadioButtonsBinding
import com.google.android.flexbox.FlexboxLayout

class FormRadioButtonsView(context: Context) : FrameLayout(context) {

	var binding: FormRadioButtonsBinding? = null

	init {
		inflateViews()
	}

	/**
	 * A null or blank errorMessage hides the error view, and the text is assigned in either case.
	 */
	private fun setError(item: IFormItem) {
		binding?.error?.visibility =
			if (item.errorMessage.isNullOrBlank()) View.GONE
			else View.VISIBLE
		binding?.error?.text = item.errorMessage
	}

	// Selecting an unchecked option first clears every option in the group
	private val optionsOnClick = { view: View ->
		val option = view.tag as IFormItemCheckableOption
		if (!option.isChecked) {
			// Each child is cast to RadioButton with an option tag. This holds because bind fills
			// optionsLayout only with such buttons, after clearing it.
			binding?.optionsLayout?.children?.forEach { radioButtonView ->
				val radioButton = radioButtonView as RadioButton
				val buttonOption = radioButton.tag as  IFormItemCheckableOption
				if (buttonOption.isChecked) {
					buttonOption.isChecked = false
				}
				radioButton.isChecked = false
			}
			// The clicked option was cleared by the loop too, so this toggle sets it to true. For
			// example, with A checked and B clicked, A ends false and B ends true. Clicking an
			// already checked option changes nothing here.
			option.isChecked = !option.isChecked
			(view as RadioButton).isChecked = option.isChecked
		}
	}

	fun bind(item: IFormRadioButtonsItem, themeColor: Int) {
		binding?.label?.text = item.labelName
		// Old buttons are removed first, so rebinding a reused view does not append a second set.
		binding?.optionsLayout?.removeAllViews()
		item.options.forEach { option ->
			val radioButton = RadioButton(context).apply {
				text = option.label
				isChecked = option.isChecked
				tag = option
				buttonTintList = ColorStateList.valueOf(themeColor)
				setOnClickListener(optionsOnClick)
			}
			binding?.optionsLayout?.addView(radioButton)
		}
		setError(item)
	}

	fun inflateViews() {
		// The layout is inflated without attaching and then added explicitly, so rootView is the
		// layout's own root and can be cast below.
		val rootView = LayoutInflater.from(context).inflate(R.layout.view_form_radio_buttons, this, false)
		addView(rootView)
		val optionsLayout = ViewBindings.findChildViewById<FlexboxLayout>(rootView, R.id.llRadioButtons)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.llRadioButtons))
		val error = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvError)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvError))
		val label = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvLabel)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvLabel))
		binding = FormRadioButtonsBinding(
			rootView as RelativeLayout,
			optionsLayout,
			error,
			label
		)
	}
}
