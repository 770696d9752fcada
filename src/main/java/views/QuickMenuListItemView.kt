package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.IconTextRowBinding

/**
 * One row of the quick menu list; BottomQuickMenuListFragment fills binding.iconImage and
 * binding.titleText.
 */
class QuickMenuListItemView(context: Context) : FrameLayout(context) {
    var binding: IconTextRowBinding? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_quick_menu_list_item, this, false)
        addView(view)
        // binding is set once here and never cleared, so it is non-null after construction.
        binding = IconTextRowBinding.bind(view)
    }
}
