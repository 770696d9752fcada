package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.CardContainerBinding

/**
 * List style of the options message: a card whose vertical container ChatAdapter fills with a
 * header and one row per option, where MultipleOptionsView lays the options out as chips.
 */
class MultipleOptionsListView(context: Context) : FrameLayout(context) {
    var binding: CardContainerBinding? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_item_multiple_options_list, this, false)
        addView(view)
        // binding is set once here and never cleared, so it is non-null after construction.
        binding = CardContainerBinding.bind(view)
    }
}
