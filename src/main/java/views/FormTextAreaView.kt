/*
 * Binds a multi-line text field to a form text-area item: label, hint, current value, minimum line
 * count and error state. setData detaches the watcher left by the previous binding, loads the new
 * item into the views and then attaches a fresh TextAreaWatcher for it. From then on, each edit
 * writes the text into the item's value, runs FormValidator on the item and redraws the error line
 * from the item's errorMessage.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.databinding.FormTextInputBinding
import app.validation.FormValidator

/**
 * Multi-line text field that revalidates the item on each keystroke and shows the result in
 * binding.tvError.
 */
class FormTextAreaView(context: Context) : FrameLayout(context) {

	var binding: FormTextInputBinding? = null

	init {
		inflateViews()
	}

	private fun setError(item: IFormItem) {
		// Errors are shown in binding.tvError.
		binding?.tvError?.visibility = if (item.errorMessage.isNullOrBlank()) View.GONE
		else View.VISIBLE
		binding?.tvError?.text = item.errorMessage
	}

	/**
	 * Holds the watcher currently attached to editText, so the next setData call can remove it.
	 */
	var textWatcher: TextWatcher? = null

	fun setData(item: IFormTextAreaItem?) {
		binding?.let {
			// The previous watcher is removed first; otherwise a reused view would keep updating
			// the item it was bound to before, starting with the new item's text.
			textWatcher?.let(it.editText::removeTextChangedListener)
			item?.let {
				binding?.apply {
					tvLabel.text = item.labelName
					editText.hint = item.placeHolder
					editText.setText(item.value)
					editText.minLines = item.rows
					setError(item)
				}
			}
			// The watcher is attached only after setText above, so loading the stored value
			// neither rewrites it nor triggers validation. A null item still gets a watcher, which
			// ignores every edit.
			textWatcher = TextAreaWatcher(item)
			textWatcher?.also(it.editText::addTextChangedListener)
		}
	}

	fun inflateViews() {
		val rootView = LayoutInflater.from(context).inflate(R.layout.view_form_text_area, this, false)
		addView(rootView)
		val editText = ViewBindings.findChildViewById<EditText>(rootView, R.id.etText)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.etText))
		val error = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvError)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvError))
		val label = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvLabel)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvLabel))
		binding = FormTextInputBinding(
			rootView as RelativeLayout,
			editText,
			error,
			label
		)
	}

	/**
	 * The class is inner so that onTextChanged can call the outer view's setError and pass its
	 * context to the validator.
	 */
	inner class TextAreaWatcher(private val item: IFormTextAreaItem?) : TextWatcher {

		override fun afterTextChanged(editable: Editable?) {}

		override fun beforeTextChanged(charSeq: CharSequence?, start: Int, before: Int, count: Int) {}

		override fun onTextChanged( charSeq: CharSequence?, start: Int, before: Int, count: Int) {
			item?.apply {
				// A null CharSequence is stored as an empty string.
				val newValue = charSeq?.toString() ?: ""
				value = newValue
				FormValidator.validateItem(this, context)
				setError(this)
			}
		}
	}
}
