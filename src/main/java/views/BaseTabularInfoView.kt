/*
 * Fills a chat bubble with one labelled dropdown per child entry of a tabular item, then sets up a
 * submit button, the card color and the time stamp. Subclasses own the inflated layout and pass
 * its parts in. Every part is nullable, and a missing part is simply skipped. Each bind starts by
 * clearing the container, so binding a recycled view again does not stack old rows.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularDropDownItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import ai.lanromex.openbot.model.pojos.internal.common.ISubmitTabularResponse
import ai.lanromex.openbot.view.customviews.BotChatBubbleActionButtonView
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.card.MaterialCardView

abstract class BaseTabularInfoView(mContext: Context) : FrameLayout(mContext) {

    fun bindTabularInfo(
        container: LinearLayout?,
        time: ItemMessageTimeView?,
        card: MaterialCardView?,
        button: BotChatBubbleActionButtonView?,
        item: ITabularInfoItem?,
        selectionColor: Int,
        clickListener: View.OnClickListener
    ) {
        container?.removeAllViews()

        // Submit starts from the item's own flag and is turned off if any dropdown still sits at
        // position 0. For example, an enabled item whose selections are 2 and 0 gets a disabled
        // button.
        var enableSubmit: Boolean = item?.enableSubmit == true

        item?.let { tabularInfoItem ->
            tabularInfoItem.childItems?.forEach { subItem ->
                container?.addView(VerticalSpaceView(context))

                // Add Dropdown
                val spinner = TabularSpinnerView(context)
                spinner.binding?.label?.text = subItem.heading

                // Without items, the spinner gets no adapter or listener, but it is still added
                // and shows its label and loading state.
                subItem.items?.let {
                    val adapter = ArrayAdapter<ITabularDropDownItem>(
                        spinner.context,
                        R.layout.view_spinner_selected_item,
                        it
                    )
                    adapter.setDropDownViewResource(R.layout.view_spinner_dopdown_item)
                    spinner.binding?.spinner?.adapter = adapter
                    // Restores the stored choice without animation before the selection listener
                    // is attached.
                    spinner.binding?.spinner?.setSelection(subItem.selectedPosition, false)
                    spinner.binding?.spinner?.onItemSelectedListener = TabularDropDownSelectionListener(subItem, tabularInfoItem, clickListener)
                }

                spinner.binding?.progressBar?.visibility = if (subItem.isLoading) View.VISIBLE else View.GONE

                container?.addView(spinner)

                if (subItem.selectedPosition == 0) {
                    enableSubmit = false
                }
            }
        }

        // A closing spacer is added even when there are no child entries, keeping the button apart
        // from the rows above.
        container?.addView(VerticalSpaceView(context))

        // Add SUBMIT button
        button?.let {
            // The whole item travels as the button's data. The button shows progress while the
            // item is loading, and its enabled state comes from the check above.
            it.bindAction(
                item?.responseParams?.submit, // text
                ISubmitTabularResponse(item), // data
                enableSubmit, // enable
                item?.isLoading == true, // progress
                clickListener
            )
        }

        card?.setCardBackgroundColor(selectionColor)

        time?.setTime(item?.date, false)
    }


}
