/*
 * Shows a swipeable carousel of cards inside a chat item, with tab dots, arrow buttons and a
 * timestamp. Construction inflates the layout and fills binding. setImageHeight should then
 * receive the available width before bind, because bind sizes both the header and the pager
 * adapter from cardImageHeight, which stays 0 until it is set. bind uses the largest button count
 * across all cards so that every page fits the tallest card. It then hands the card list to
 * CarousalPagerAdapter and wires the arrows to the page-stepping methods.
 */
package views

import app.adapter.CarousalPagerAdapter
import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IDialogueCarousalItem
import ai.lanromex.openbot.model.pojos.internal.history.ICarousalData
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.databinding.TabbedPagerBinding

class DialogueCarousalView(context: Context) : FrameLayout(context) {

    var binding: TabbedPagerBinding? = null

    private val cardMargin by lazy { resources.getDimension(R.dimen.dialogue_carousal_card_margin) }

    private val cardHorizontalSpacing by lazy { resources.getDimension(R.dimen.dialogue_carousal_viewpager_horizontal_padding) }

    private val buttonHeight by lazy { resources.getDimension(R.dimen.dialogue_carousal_button_height) }

    private val titleHeight by lazy { resources.getDimension(R.dimen.dialogue_carousal_title_height) }

    private val horizontalDividerHeight by lazy { resources.getDimension(R.dimen.horizontal_divider_height) }

    // The value assigned is the available width; the stored height is three quarters of what is left after margins and spacing
    private var cardImageHeight = 0
        set(imageWidth) {
            // For example, a width of 1000 with a card margin of 16 and spacing of 24 gives 0.75 *
            // (1000 - 32 - 48) = 690. A width below the margins plus spacing gives a negative
            // value.
            field = try {
                (0.75 * (imageWidth - 2 * cardMargin - 2 * cardHorizontalSpacing)).toInt()
            } catch (e: Exception) {
                0
            }
        }

    fun setImageHeight(availableWidth: Int) {
        cardImageHeight = availableWidth
    }

    fun bind(item: IDialogueCarousalItem?, itemClickListener: OnClickListener) {
        item?.carousalDataContainer?.carousalData?.let { carousalItems ->
            var maxButtonDataCount = 0
            // A card with null buttonData counts as zero buttons, so if every card has null
            // buttons the maximum stays 0.
            carousalItems.forEach { carousalData ->
                if ((carousalData.buttonData?.size ?: 0) > maxButtonDataCount) {
                    maxButtonDataCount = carousalData.buttonData?.size ?: 0
                }
            }
            // For example, image 690, button 48, at most two buttons, title 40 and margin 16 give
            // 690 + 96 + 40 + 32 = 858. A 1-pixel divider per button then adds 2, for 860, and
            // toInt truncates any fraction.
            var headerHeight = cardImageHeight + buttonHeight * (maxButtonDataCount) + titleHeight + 2 * cardMargin
            headerHeight += horizontalDividerHeight * (maxButtonDataCount)
            binding?.header?.let {
                val params = it.layoutParams
                params.height = headerHeight.toInt()
                it.layoutParams = params
            }
            binding?.pager?.let { pager ->
                pager.adapter = CarousalPagerAdapter(
                    carousalItems,
                    cardImageHeight,
                    itemClickListener
                )
                // The true argument makes the tabs refresh when the adapter changes, so the dots
                // keep matching the card count.
                binding?.tabs?.setupWithViewPager(pager, true)
            }
            binding?.leftIcon?.setOnClickListener { v -> moveToNextPage(carousalItems, this, v) }
            binding?.rightIcon?.setOnClickListener { v -> moveToPreviousPage(this, v) }
        }
        binding?.time?.setTime(item?.date, false)
    }

    /**
     * Moves forward one page with animation unless the pager is already on the last card. With an
     * empty list, pageCount - 1 is -1, so nothing moves.
     */
    fun moveToNextPage(carousalItems: List<ICarousalData>, carousalView: DialogueCarousalView, clickedView: View) {
        val pageCount = carousalItems.size
        carousalView.binding?.pager?.let {
            val currentPage = it.currentItem
            if (currentPage < pageCount - 1) {
                it.setCurrentItem(currentPage + 1, true)
            }
        }
    }

    fun moveToPreviousPage(carousalView: DialogueCarousalView, clickedView: View?) {
        carousalView.binding?.pager?.let {
            val currentPage = it.currentItem
            if (currentPage > 0) {
                it.setCurrentItem(currentPage - 1, true)
            }
        }
    }

    fun initViews(){
        // The layout is inflated without being attached and is then added, so its root becomes a
        // child of this FrameLayout.
        val root = LayoutInflater.from(context).inflate(R.layout.view_dialogue_carousal, this, false)
        addView(root)
        // Each required child is looked up by id, and a missing one throws NullPointerException
        // naming the resource. The root cast below requires a RelativeLayout.
        val next = ViewBindings.findChildViewById<ImageView>(root, R.id.ivNext)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivNext))
        val previous = ViewBindings.findChildViewById<ImageView>(root, R.id.ivPrev)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivPrev))
        val pagerContainer = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rlImagePagerContainer)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rlImagePagerContainer))
        val tabs = ViewBindings.findChildViewById<TabLayout>(root, R.id.tlImage)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tlImage))
        val time = ViewBindings.findChildViewById<ItemMessageTimeView>(root, R.id.tvTime)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvTime))
        val pager = ViewBindings.findChildViewById<ViewPager>(root, R.id.vpImagePager)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.vpImagePager))
        binding = TabbedPagerBinding(
            root as RelativeLayout,
            next,
            previous,
            pagerContainer,
            tabs,
            time,
            pager
        )
    }

    /**
     * This block must stay below the binding declaration, because initializers run in source order
     * and a later binding = null would wipe out the binding set here.
     */
    init {
        initViews()
    }
}
