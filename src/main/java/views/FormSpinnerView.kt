/*
 * Shows a labelled spinner for a drop-down form item and writes the user's choice back into that
 * item. setData builds an ArrayAdapter over the item's options and restores the stored
 * selectedOptionPosition. It then attaches a listener bound to the same item, which stores each
 * new position.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormDropDownItem
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.databinding.FormSpinnerBinding

class FormSpinnerView(context: Context) : FrameLayout(context) {

	var binding: FormSpinnerBinding? = null

	init {
		inflateViews()
	}

	/**
	 * With a null item only the label is cleared, and the adapter, selection and listener from the
	 * previous item stay in place.
	 */
	fun setData(item: IFormDropDownItem?) {
		binding?.label?.text = item?.labelName
		item?.options?.let { options ->
			val spinnerAdapter =
				ArrayAdapter(context, R.layout.view_spinner_selected_item, options).apply {
					setDropDownViewResource(R.layout.view_spinner_dopdown_item)
				}
			binding?.spinner?.adapter = spinnerAdapter
			// selectedOptionPosition is used as an index into options, so it must lie within that
			// list.
			binding?.spinner?.setSelection(item.selectedOptionPosition)
			binding?.spinner?.onItemSelectedListener = SpinnerSelectionListener(item)
		}
	}

	private class SpinnerSelectionListener(
		private val item: IFormDropDownItem) :
		AdapterView.OnItemSelectedListener {

		override fun onItemSelected(
			parent: AdapterView<*>?,
			view: View?,
			position: Int,
			id: Long) {

			item.selectedOptionPosition = position
		}

		/**
		 * Leaves selectedOptionPosition at its last stored value.
		 */
		override fun onNothingSelected(parent: AdapterView<*>?) {
		}
	}

	fun inflateViews() {
		val rootView = LayoutInflater.from(context).inflate(R.layout.view_form_spinner, this, false)
		addView(rootView)
		val spinner = ViewBindings.findChildViewById<Spinner>(rootView, R.id.spinner)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.spinner))
		val label = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvLabel)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvLabel))
		binding = FormSpinnerBinding(
			rootView as RelativeLayout,
			spinner,
			label
		)
	}
}
