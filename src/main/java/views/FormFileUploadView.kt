/*
 * Holds the views of a labelled file-upload field: a chooser area, a browse label, a file-name
 * text field and an error line. Unlike the other form views it has no bind method. It only
 * inflates the layout and exposes setError, so label, file name and listeners must be set through
 * the public binding.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormItem
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.databinding.FormFileUploadBinding

class FormFileUploadView : FrameLayout {
    var binding: FormFileUploadBinding? = null

    constructor(context: Context) : super(context) {
        inflateViews()
    }

    /**
     * A null or blank message hides the view with GONE, and the text is assigned either way.
     */
    fun setError(iFormItem: IFormItem){
        binding?.tvError?.visibility = if (iFormItem.errorMessage.isNullOrBlank())
                                        GONE else VISIBLE
        binding?.tvError?.text = iFormItem.errorMessage
    }

    /**
     * Runs from the constructor. Each required child is looked up under the inflated root before
     * the binding is built, so a layout that lacks any of the five views fails at construction.
     */
    fun inflateViews(){
        val layoutInflater = LayoutInflater.from(context)
        val rootView = layoutInflater.inflate(R.layout.view_form_file_upload, this, false).also {
            addView(it)
        }

        // A required child view that the layout lacks is reported by its resource name
        val llChoseFile = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llChoseFile)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.llChoseFile))
        val tvBrowse = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvBrowse)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvBrowse))
        val tvError = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvError)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvError))
        val tvFileName = ViewBindings.findChildViewById<EditText>(rootView, R.id.tvFileName)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvFileName))
        val tvLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvLabel)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvLabel))

        // The arguments follow the binding's constructor order: the root, then the five children.
        // The root is cast to RelativeLayout, so a layout with another root type throws
        // ClassCastException.
        binding = FormFileUploadBinding(
            rootView as RelativeLayout,
            llChoseFile,
            tvBrowse,
            tvError,
            tvFileName,
            tvLabel
        )
    }

}
