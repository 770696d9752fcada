package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import android.content.Context
import android.text.Editable
import android.text.InputType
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
 * Single-line text form field; like FormTextAreaView it writes each keystroke into the item and
 * revalidates it, showing the result in binding.tvError.
 */
class FormTextFieldView(context: Context) : FrameLayout(context) {

	var binding: FormTextInputBinding? = null

	/**
	 * This is kept so the next bind can detach it. Otherwise a reused view would keep writing
	 * keystrokes into every item it was ever bound to.
	 */
	private var textWatcher: TextWatcher? = null

	init {
		// Inflating in init means binding is set before any call to bind.
		inflateViews()
	}

	/**
	 * In a message bubble (inBubble) the label is shown as the hint, so the bubble keeps one line
	 * per field; in a form card it stands above the box and the placeholder is the hint.
	 */
	fun bind(item: IFormTextItem, inBubble: Boolean) {
		binding?.apply {
			tvLabel.text = item.labelName
			tvLabel.visibility = if (inBubble) View.GONE else View.VISIBLE
			editText.hint = if (inBubble) item.labelName else item.placeHolder
			// A null or unknown type falls back to plain text.
			editText.inputType = when (item.textBoxTypeSelected) {
				"email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
				"tel" -> InputType.TYPE_CLASS_PHONE
				"number" -> InputType.TYPE_CLASS_NUMBER
				else -> InputType.TYPE_CLASS_TEXT
			}
			// The stored value is set before the new watcher is attached, so it is not revalidated.
			textWatcher?.let(editText::removeTextChangedListener)
			editText.setText(item.value)
			// This shows the error already stored on the item. It is not recomputed.
			setError(item.errorMessage)
			textWatcher = object : TextWatcher {
				override fun afterTextChanged(editable: Editable?) {}
				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
					// A null sequence is stored as an empty string, so item.value is never set to
					// null here.
					item.value = s?.toString() ?: ""
					// The validator writes its result into item.errorMessage, which is read on the
					// next line.
					FormValidator.validateItem(item, context)
					setError(item.errorMessage)
				}
			}.also(editText::addTextChangedListener)
		}
	}

	private fun setError(errorMessage: String?) {
		// A null or blank message hides the error line. The text is still set either way.
		binding?.tvError?.visibility = if (errorMessage.isNullOrBlank()) View.GONE else View.VISIBLE
		binding?.tvError?.text = errorMessage
	}

	/**
	 * This is public. Calling it again adds a second row and points binding at the new one.
	 */
	fun inflateViews() {
		// The row is inflated against this parent but attached with addView, so it keeps layout
		// params generated by the FrameLayout.
		val rootView = LayoutInflater.from(context).inflate(R.layout.view_form_text_field, this, false)
		addView(rootView)
		// A missing id throws with the resource name, so a layout change that drops a view fails
		// at construction.
		val editText = ViewBindings.findChildViewById<EditText>(rootView, R.id.etText)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.etText))
		val error = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvError)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvError))
		val label = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvLabel)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvLabel))
		// The layout root must be a RelativeLayout, or this cast throws ClassCastException.
		binding = FormTextInputBinding(rootView as RelativeLayout, editText, error, label)
	}
}
