/*
 * Inflates a form card layout into this FrameLayout, checks that its required children exist, and
 * builds one child view for each supported form item type. The binding is created once in the
 * constructor, and construction throws if a required child is absent. createFormItemView chooses a
 * view class from the runtime type of the IFormItem. It applies any fractional width before
 * binding data, and only the file item is wired inline. containerWidth stays 0 until
 * updateContainerWidth is called with a screen width.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormCheckboxesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDropDownItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormRadioButtonsItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import app.databinding.OverlayContainerBinding

class ChatFormView(context: Context) : FrameLayout(context) {
    /**
     * Once the constructor returns this is non-null, because initViews either assigns it or
     * throws.
     */
    var binding: OverlayContainerBinding? = null
    /**
     * Lazy, so the resource is first read when updateContainerWidth runs; getDimension returns
     * pixels.
     */
    private val formCardMargin by lazy { resources.getDimension(R.dimen.common_card_margin) }
    /**
     * Read as a raw TypedValue float because the resource holds a fraction, not a size;
     * getDimension would not return it.
     */
    private val formWidthFraction by lazy {
        val outValue = TypedValue()
        resources.getValue(R.dimen.chat_bubble_width_fraction, outValue, true)
        outValue.float
    }
    /**
     * Width in pixels; 0 until updateContainerWidth has run at least once.
     */
    var containerWidth: Int = 0

    init {
        initViews()
    }

    fun initViews() {
        // Inflating with this as parent but attachToRoot false gives the root layout params from
        // this FrameLayout; addView then attaches it.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_item_chat_form, this, false)
        addView(rootView)
        // missingId always holds the id being checked, so the exception below names whichever
        // child was absent.
        var missingId = R.id.llFormItems
        val llFormItems = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId)
        if (llFormItems != null) {
            missingId = R.id.vTopStrip
            val vTopStrip = ViewBindings.findChildViewById<View>(rootView, missingId)
            if (vTopStrip != null) {
                // The cast assumes the layout root is a RelativeLayout; any other root throws
                // ClassCastException.
                binding = OverlayContainerBinding(rootView as RelativeLayout, llFormItems, vTopStrip)
                return
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Branches are tried in order and the first type match wins. If an item implemented two of
     * these interfaces, the earlier branch would decide its view. item is only passed on to the
     * button view.
     */
    fun createFormItemView(
        item: IChatFormItem,
        formItem: IFormItem,
        themeColor: Int,
        screenWidth: Int,
        onElementClick: View.OnClickListener
    ): View? {
        return when (formItem) {
            is IFormTextItem -> {
                val itemView = FormTextFieldView(context)
                // Width params are set before binding, so the bind calls run on a view that
                // already has its final layout params.
                applyWidthFraction(formItem, itemView, screenWidth)
                itemView.bind(formItem, false)
                itemView
            }
            is IFormRadioButtonsItem -> {
                val itemView = FormRadioButtonsView(context)
                applyWidthFraction(formItem, itemView, screenWidth)
                itemView.bind(formItem, themeColor)
                itemView
            }
            is IFormTextAreaItem -> {
                val itemView = FormTextAreaView(context)
                applyWidthFraction(formItem, itemView, screenWidth)
                itemView.setData(formItem)
                itemView
            }
            is IFormCheckboxesItem -> {
                val itemView = FormCheckBoxesView(context)
                applyWidthFraction(formItem, itemView, screenWidth)
                itemView.setData(formItem, themeColor)
                itemView
            }
            is IFormDateItem -> {
                val itemView = FormDateView(context)
                applyWidthFraction(formItem, itemView, screenWidth)
                itemView.bindItem(formItem, onElementClick)
                itemView
            }
            is IFormDropDownItem -> {
                val itemView = FormSpinnerView(context)
                applyWidthFraction(formItem, itemView, screenWidth)
                itemView.setData(formItem)
                itemView
            }
            is IFormFileItem -> {
                // The file item is filled in here rather than by the view itself; if its binding
                // is null the fields are left empty.
                val itemView = FormFileUploadView(context)
                applyWidthFraction(formItem, itemView, screenWidth)
                itemView.binding?.apply {
                    fileLabel.text = formItem.labelName
                    fileNameInput.hint = itemView.resources.getString(R.string.choose_file)
                    fileNameInput.setText(formItem.fileOriginalName)

                    // Both clickable children carry the form item as the default tag and the item
                    // view under tag_form_view. A single shared onElementClick can then recover
                    // which item and which view were tapped.
                    fileNameInput.tag = formItem
                    fileNameInput.setTag(R.id.tag_form_view, itemView)
                    fileNameInput.setOnClickListener(onElementClick)

                    selectButton.tag = formItem
                    selectButton.setTag(R.id.tag_form_view, itemView)
                    selectButton.setOnClickListener(onElementClick)
                }
                // Runs after the fields are filled, whatever the binding state.
                itemView.setError(formItem)
                itemView
            }
            is IFormButtonItem -> {
                val itemView = FormButtonView(context)
                applyWidthFraction(formItem, itemView, screenWidth)
                itemView.bindItem(formItem, item, themeColor, onElementClick)
                itemView
            }
            else -> {
                // Unrecognised item types yield null, which the caller must handle.
                null
            }
        }
    }

    /**
     * Only fractions below 1 replace the view's layout params; 1.0 or more leaves them as they
     * are. For example, a screenWidth of 1080 and a fraction of 0.5 give a width of 540 px with
     * height WRAP_CONTENT.
     */
    fun applyWidthFraction(formItem: IFormItem, itemView: View, screenWidth: Int) {
        if (formItem.widthFraction < 1.0f) {
            val width = (screenWidth * formItem.widthFraction).toInt()
            itemView.layoutParams = createLayoutParams(width)
        }
    }

    /**
     * A null width becomes MATCH_PARENT and a null height becomes WRAP_CONTENT.
     */
    fun createLayoutParams(width: Int? = null, height: Int? = null): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(width ?: ViewGroup.LayoutParams.MATCH_PARENT, height
            ?: ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun updateContainerWidth(screenWidth: Int) {
        // For example, a screenWidth of 1000, a fraction of 0.8 and a 16 px margin give 800 − 32 =
        // 768. The margin is counted twice, once for each side, and toInt truncates any fraction
        // of a pixel.
        containerWidth = ((screenWidth * formWidthFraction) - 2 * formCardMargin).toInt()
    }
}
