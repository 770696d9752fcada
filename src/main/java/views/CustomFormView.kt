/*
 * Builds the carded form bubble. Construction inflates the layout and resolves six required
 * children, from the card and top strip to the form web view, into a WebMessageBinding that
 * callers use afterwards. The lookups run in a fixed chain, so the first missing id stops it and
 * is reported by name in a NullPointerException.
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
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.databinding.WebMessageBinding

class CustomFormView : FrameLayout{

    /**
     * Assigned only after all six lookups succeed; otherwise construction throws before it is set.
     */
    var binding: WebMessageBinding? = null

    constructor(context: Context) : super(context) {
        inflateViews(context)
    }

    fun inflateViews(context: Context) {
        // Inflated unattached and added by hand; the returned root must be a RelativeLayout for
        // the cast in the binding.
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_custom_form, this,false)
        addView(contentView)
        // the id of the last looked-up child is reported if one is missing
        var missingId = R.id.cvForm
        val formCard = ViewBindings.findChildViewById<CardView>(contentView, missingId)
        if (formCard != null) {
            missingId = R.id.llFormContainer
            val formContainer = ViewBindings.findChildViewById<RelativeLayout>(contentView, missingId)
            if (formContainer != null) {
                missingId = R.id.tvTime
                val timeView = ViewBindings.findChildViewById<ItemMessageTimeView>(contentView, missingId)
                if (timeView != null) {
                    missingId = R.id.vEmptyArea
                    val emptyArea = ViewBindings.findChildViewById<View>(contentView, missingId)
                    if (emptyArea != null) {
                        missingId = R.id.vTopStrip
                        val topStrip = ViewBindings.findChildViewById<View>(contentView, missingId)
                        if (topStrip != null) {
                            missingId = R.id.wvForm
                            val formWebView = ViewBindings.findChildViewById<WebView>(contentView, missingId)
                            if (formWebView != null) {
                                this.binding = WebMessageBinding(
                                    contentView as RelativeLayout,
                                    formCard,
                                    formContainer,
                                    timeView,
                                    emptyArea,
                                    topStrip,
                                    formWebView
                                )
                                return
                            }
                        }
                    }
                }
            }
        }
        // Example: with cvForm, llFormContainer and tvTime present but vEmptyArea absent,
        // missingId is vEmptyArea, and vTopStrip and wvForm are never looked up.
        val resourceName = contentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
