/*
 * Shows a card of FAQ suggestion rows, or a loader in its place while isLoading is set. The whole
 * view starts hidden, and only setIsLoading(true) makes it visible. setSuggestions rebuilds the
 * rows and tags each one with its item for the shared click listener.
 */
package ai.lanromex.openbot.view.customviews

import app.databinding.FaqAutoCompleteViewBinding

import ai.lanromex.openbot.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem
import views.FaqAutoCompleteItemView

class FaqAutoCompleteView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var binding: FaqAutoCompleteViewBinding? = null
    /**
     * This holds the last value passed to setIsLoading, and updateLoadingState reads it to pick
     * which child is shown.
     */
    private var isLoading = false

    init {
        initViews(context)
    }

    fun setIsLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        updateLoadingState()
    }

    private fun updateLoadingState(){
        if (isLoading) {
            visibility = VISIBLE
            binding?.autoCompleteCard?.visibility = GONE
            binding?.loader?.visibility = VISIBLE
        }
        else {
            // The outer visibility is left as it is here, so a view that was never put into
            // loading stays hidden even after this branch runs.
            binding?.loader?.visibility = GONE
            binding?.autoCompleteCard?.visibility = VISIBLE
        }
    }

    /** One row per suggestion, tagged with it, so a tap reaches the chat's click handler. */
    fun setSuggestions(items: List<IFaqAutoCompleteItem>?, onClick: OnClickListener) {
        // Returns without change if the binding or the list view is missing.
        val list = binding?.autoCompleteCard?.findViewById<LinearLayout>(R.id.autoCompleteList) ?: return
        // Clearing first makes each call replace the rows, and a null or empty list leaves the
        // list empty.
        list.removeAllViews()
        items.orEmpty().forEach { item ->
            list.addView(FaqAutoCompleteItemView(context).apply {
                inflateItem(context)
                setData(item.question)
                tag = item
                setOnClickListener(onClick)
            })
        }
    }

    private fun initViews(context: Context) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_faq_auto_complete, this, false)
        addView(view)
        binding = FaqAutoCompleteViewBinding.bind(view)
        visibility = GONE

    }
}
