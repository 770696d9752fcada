/*
 * Builds the card-less form bubble: the constructor inflates the layout and resolves four required
 * children into a WebTimeBinding, which callers then use to reach the form web view and the time
 * view. Lookups run in a fixed chain and throw with the name of the first id not found.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import app.databinding.WebTimeBinding

class CustomFormNoCardView : FrameLayout{

    var binding: WebTimeBinding? = null

    constructor(context: Context) : super(context) {
        inflateViews(context)
    }

    fun inflateViews(context: Context) {
        // Inflated unattached and then added, so contentView is the layout root, which must be a
        // RelativeLayout for the binding cast.
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_custom_form_no_card, this,false)
        addView(contentView)
        // the id of the last looked-up child is reported if one is missing
        var missingId = R.id.llFormContainer
        val formContainer = ViewBindings.findChildViewById<RelativeLayout>(contentView, missingId)
        if (formContainer != null) {
            missingId = R.id.tvTime
            val timeView = ViewBindings.findChildViewById<ItemMessageTimeView>(contentView, missingId)
            if (timeView != null) {
                missingId = R.id.vEmptyArea
                val emptyArea = ViewBindings.findChildViewById<View>(contentView, missingId)
                if (emptyArea != null) {
                    missingId = R.id.wvForm
                    val formWebView = ViewBindings.findChildViewById<WebView>(contentView, missingId)
                    if (formWebView != null) {
                        this.binding = WebTimeBinding(
                            contentView as RelativeLayout,
                            formContainer,
                            timeView,
                            emptyArea,
                            formWebView
                        )
                        return
                    }
                }
            }
        }
        // Reached only when a lookup returns null; for example, if vEmptyArea is missing, the
        // message names vEmptyArea and wvForm is never searched.
        val resourceName = contentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
