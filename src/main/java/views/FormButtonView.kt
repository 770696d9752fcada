/*
 * Renders one form button of a chat form. The constructor inflates a layout and keeps its button
 * and progress bar in a binding. bindItem then fills that binding from a button item: it sets
 * label, color and listener, stores two objects on the button, works out the enabled state, and
 * ends with setLoading. Every access goes through the nullable binding, so if binding is null each
 * setter does nothing.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import app.databinding.FormButtonBinding

class FormButtonView : FrameLayout {
    var binding: FormButtonBinding? = null

    constructor(context: Context) : super(context) {
        inflateViews()
    }

    /**
     * Only one of the two views is shown. Loading shows the progress bar and hides the button, and
     * the other case does the reverse. GONE means the hidden view takes no layout space.
     */
    private fun setLoading(isLoading: Boolean){
        if (isLoading){
            binding?.progressBar?.visibility = View.VISIBLE
            binding?.button?.visibility = View.GONE
        } else {
            binding?.button?.visibility = View.VISIBLE
            binding?.progressBar?.visibility = View.GONE
        }
    }

    /**
     * The click listener can read both the button item (plain tag) and the chat form item
     * (tag_form_item key) back from the clicked view.
     */
    fun bindItem(iFormButtonItem: IFormButtonItem, iChatFormItem: IChatFormItem, buttonColor: Int, itemClickListener: OnClickListener){
        binding?.button?.text = iFormButtonItem.labelName
        binding?.button?.setTag(R.id.tag_form_item, iChatFormItem)
        // The plain tag and the keyed tag are separate slots, so this does not overwrite the chat
        // form item stored above.
        binding?.button?.tag = iFormButtonItem
        binding?.button?.setOnClickListener(itemClickListener)
        binding?.button?.setBackgroundColor(buttonColor)
        // A null disableAfterClick counts as false, and then the button is enabled at full alpha.
        if (iFormButtonItem.disableAfterClick == true){
            // Example: disableAfterClick true and isSubmitted true give isEnable false, so the
            // button is disabled and drawn at alpha 0.6.
            val isEnable = !iFormButtonItem.isSubmitted
            binding?.button?.isEnabled = isEnable
            binding?.button?.alpha = if (isEnable) 1.0f else 0.6f
        } else {
            binding?.button?.isEnabled = true
            binding?.button?.alpha = 1.0f
        }

        setLoading(iFormButtonItem.isLoading)
    }

    fun inflateViews(){
        val layoutInflater = LayoutInflater.from(context)
        // The layout is inflated with attachToRoot false and then added by hand. rootView is
        // therefore the layout's own root and not this FrameLayout, and the cast below relies on
        // that.
        val rootView = layoutInflater.inflate(R.layout.view_form_button, this, false).also {
            addView(it)
        }

        // A required child view that the layout lacks is reported by its resource name
        val button = ViewBindings.findChildViewById<Button>(rootView, R.id.button)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.button))
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progressBar)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.progressBar))

        binding = FormButtonBinding(
            rootView as RelativeLayout,
            button,
            rootView,
            progressBar
        )
    }

}
