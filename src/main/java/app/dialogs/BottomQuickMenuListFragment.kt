/*
 * Shows quick menu items in a bottom sheet as a list. onCreateView inflates the layout and binds
 * its two required child views by hand, and onViewCreated fills the list's content layout with one
 * row for each usable item from the arguments. Divider views separate the rows. onClick hands the
 * tapped row to the host activity. The binding exists only from onCreateView to onDestroyView.
 */
package app.dialogs

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuItem
import ai.lanromex.openbot.view.activities.BotChatActivity
import ai.lanromex.openbot.view.customviews.HorizontalDividerView
import ai.lanromex.openbot.view.customviews.QuickMenuListView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.databinding.QuickMenuListBinding
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import views.QuickMenuListItemView

class BottomQuickMenuListFragment: BottomSheetDialogFragment(), View.OnClickListener {

    var binding: QuickMenuListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_bottom_quick_menu_list, container, false)
        // Id of the child view being looked up, reported if it is missing
        var id = R.id.vBottomQuickMenuGrid
        // id is set before each lookup, so when a lookup fails the thrown message names the view
        // that was not found, either the grid view or the top strip.
        val quickMenuList = ViewBindings.findChildViewById<QuickMenuListView>(rootView, id)
        if (quickMenuList != null) {
            id = R.id.vTopStrip
            val topStrip = ViewBindings.findChildViewById<View>(rootView, id)
            if (topStrip != null) {
                // The cast throws if the layout root is not a LinearLayout.
                val layout = rootView as LinearLayout
                this.binding = QuickMenuListBinding(layout, quickMenuList, topStrip)
                return layout
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Add menu items
        val menuList = arguments?.getParcelableArrayList<IQuickMenuItem>("quick_menu_list_extra")
        val quickMenuListView = binding?.quickMenuList
        if (menuList != null && quickMenuListView != null) {
            // Cleared first so a recreated view does not show the rows twice.
            quickMenuListView.binding?.contentLayout?.removeAllViews()
            for ((index, menuItem) in menuList.withIndex()) {
                val imageName = menuItem.journeyImageName
                val topic = menuItem.topic
                if (!imageName.isNullOrBlank() && !topic.isNullOrBlank()) {
                    // The index counts every item in the list, skipped ones included, so a divider
                    // goes above any kept row past the first position. If item 0 is skipped and
                    // items 1 and 2 are kept, the result is divider, row, divider, row, with a
                    // divider at the very top.
                    if (index > 0) {
                        quickMenuListView.binding?.contentLayout?.addView(HorizontalDividerView(quickMenuListView.context))
                    }
                    val menuItemView = QuickMenuListItemView(quickMenuListView.context)
                    // The image is not loaded when the URL is null or the row has no icon view.
                    // While Glide loads, the placeholder drawable is shown.
                    menuItem.journeyImageUrl?.let { journeyImageUrl ->
                        menuItemView.binding?.iconImage?.let { iconImage ->
                            // Bind image
                            Glide.with(menuItemView.context).load(journeyImageUrl)
                                .placeholder(ContextCompat.getDrawable(menuItemView.context, R.color.image_loader_bg))
                                .into(iconImage)
                        }
                    }
                    // The topic has already passed the blank check above, so the title is set
                    // whenever the text view exists.
                    menuItem.topic?.let { topic ->
                        menuItemView.binding?.titleText?.text = topic
                    }
                    // The tag carries the item so the activity's click handler can tell which row
                    // was chosen.
                    menuItemView.tag = menuItem
                    menuItemView.setOnClickListener(this)
                    quickMenuListView.binding?.contentLayout?.addView(menuItemView)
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
