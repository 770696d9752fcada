/*
 * Shows a single caption from a layout whose root is itself a TextView.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.databinding.TextPairBinding

class MultipleOptionHeaderView(context: Context) : FrameLayout(context) {

	var binding: TextPairBinding? = null

	init {
		inflateViews()
	}

	fun setData(text: String?) {
		binding?.caption?.text = text
	}

	fun inflateViews() {
		val rootView = LayoutInflater.from(context).inflate(R.layout.view_multiple_option_header_item, this, false)
		addView(rootView)
		(rootView as TextView).apply {
			// The same TextView serves as both the binding's root and its caption, so setData
			// writes straight into the inflated view.
			binding = TextPairBinding(
				this,
				this
			)
		}
	}
}
