/*
 * Builds the FAQ conflict card: construction inflates the layout and resolves the FAQ list
 * container, the conflict message text and the top strip into a ListItemBinding, throwing with the
 * id name if any of them is missing.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.databinding.ListItemBinding

class FaqConflictView : FrameLayout {

    var binding: ListItemBinding? = null

    constructor(context: Context) : super(context) {
        inflateViews(context)
    }

    fun inflateViews(context: Context) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_item_faq_conflict, this,false)
        addView(contentView)
        // the id of the last looked-up child is reported if one is missing
        var missingId = R.id.llFaqs
        // Lookups run in the order llFaqs, tvConflictMessage, vTopStrip; the first null result
        // stops the chain, and missingId still names that id for the exception below.
        val faqList = ViewBindings.findChildViewById<LinearLayout>(contentView, missingId)
        if (faqList != null) {
            missingId = R.id.tvConflictMessage
            val conflictMessage = ViewBindings.findChildViewById<TextView>(contentView, missingId)
            if (conflictMessage != null) {
                missingId = R.id.vTopStrip
                val topStrip = ViewBindings.findChildViewById<View>(contentView, missingId)
                if (topStrip != null) {
                    // The inflated root must be a RelativeLayout for this cast.
                    this.binding = ListItemBinding(contentView as RelativeLayout, faqList, conflictMessage, topStrip)
                    return
                }
            }
        }
        val resourceName = contentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
