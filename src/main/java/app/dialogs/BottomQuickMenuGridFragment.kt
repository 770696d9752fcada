/*
 * Shows quick menu items in a bottom sheet as a grid. onCreateView inflates the layout and wraps
 * it in a binding, and onViewCreated fills the grid's second flexbox with one view for each usable
 * item from the arguments. Each item view sends its clicks back through onClick. The binding
 * exists only between onCreateView and onDestroyView, so code that reads it must handle null.
 */
package app.dialogs

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuItem
import ai.lanromex.openbot.view.activities.BotChatActivity
import ai.lanromex.openbot.view.customviews.BottomQuickMenuGridView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.QuickMenuGridBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import views.QuickMenuItemView

class BottomQuickMenuGridFragment: BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Null outside the view lifecycle, and cleared in onDestroyView so the sheet does not keep
     * references to destroyed views.
     */
    var binding: QuickMenuGridBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast throws if the layout's root is not a BottomQuickMenuGridView.
        val rootView: BottomQuickMenuGridView = inflater.inflate(R.layout.fragment_bottom_quick_menu_grid, container, false) as BottomQuickMenuGridView
        binding = QuickMenuGridBinding(rootView, rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Add menu items
        val menuList = arguments?.getParcelableArrayList<IQuickMenuItem>("quick_menu_list_extra")
        val grid = binding?.bottomMenuGrid
        if (menuList != null && grid != null) {
            // Clearing first stops items from doubling if the view is created again with the same
            // arguments.
            grid.binding?.secondFlexbox?.removeAllViews()
            for (menuItem in menuList) {
                val imageName = menuItem.journeyImageName
                val topic = menuItem.topic
                // Items with a null or blank image name or topic are skipped, so of three items
                // where one has a blank topic, two views are added.
                if (!imageName.isNullOrBlank() && !topic.isNullOrBlank()) {
                    val menuItemView = QuickMenuItemView(grid.context)
                    menuItemView.bind(menuItem.journeyImageUrl, topic)
                    // The tag carries the item so the activity's click handler can tell which item
                    // was chosen.
                    menuItemView.tag = menuItem
                    menuItemView.setOnClickListener(this)
                    grid.binding?.secondFlexbox?.addView(menuItemView)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onClick(v: View?) {
        // When the host is not a BotChatActivity, a click does nothing and the sheet stays open.
        // Otherwise the view is forwarded and the sheet is closed.
        if (activity is BotChatActivity) {
            (activity as BotChatActivity).onClick(v)
            dismiss()
        }
    }
}
