/*
 * Builds a labelled spinner row with a progress bar: construction inflates the layout and resolves
 * the progress bar, spinner and label into a SpinnerFormBinding, throwing with the id name if any
 * of them is missing.
 */
package views

import app.databinding.SpinnerFormBinding
import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.viewbinding.ViewBindings

/**
 * Custom view for tabular spinner
 * @class TabularSpinnerView
 * */
class TabularSpinnerView : FrameLayout {

    var binding: SpinnerFormBinding? = null

    constructor(context: Context) : super(context) {
        inflateViews(context)
    }

    fun inflateViews(context: Context) {
        // Inflated unattached and then added, so the returned view is the layout root, which must
        // be a RelativeLayout for the cast below.
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_tabular_spinner, this, false)
        addView(contentView)
        // the id of the last looked-up child is reported if one is missing
        var missingId = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(contentView, missingId)
        if (progressBar != null) {
            missingId = R.id.spinner
            val spinner = ViewBindings.findChildViewById<Spinner>(contentView, missingId)
            if (spinner != null) {
                missingId = R.id.tvLabel
                val label = ViewBindings.findChildViewById<TextView>(contentView, missingId)
                if (label != null) {
                    this.binding = SpinnerFormBinding(contentView as RelativeLayout, progressBar, spinner, label)
                    return
                }
            }
        }
        // Example: if progressBar and spinner exist but tvLabel does not, the exception names
        // tvLabel.
        val resourceName = contentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
