/*
 * Inflates a list row with an action icon, a label held as newLabel and an option name, and
 * exposes them through binding. No method here fills them, so callers set their content through
 * binding.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.databinding.MessageHeaderBinding

class MultipleOptionItemView(context: Context) : FrameLayout(context) {

	var binding: MessageHeaderBinding? = null

	init {
		inflateViews()
	}

	fun inflateViews() {
		val rootView = LayoutInflater.from(context).inflate(R.layout.view_multiple_option_item, this, false)
		addView(rootView)
		val action = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivAction)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.ivAction))
		val newLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvNew)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvNew))
		val optionName = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvOptionName)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvOptionName))
		// The root must be a LinearLayout or the cast fails, and the found children are passed
		// positionally into the binding.
		binding = MessageHeaderBinding(
			rootView as LinearLayout,
			action,
			newLabel,
			optionName
		)
	}
}
