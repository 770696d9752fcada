/*
 * Renders one video entry of a chat list: a banner with a play button, an optional title,
 * description and video text, and a time label, laid out as a bubble on one side of the row.
 * inflateLayout runs from init, after the FrameLayout constructor has set the context, and stores
 * the looked-up children in binding. bind then reads an IVideoItem and sets each child's content,
 * visibility and layout through binding, so the same view can be bound again for another item.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IVideoItem
import app.databinding.ViewItemVideoBinding
import app.text.Validators.nullIfBlank
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide

class ItemVideoView : FrameLayout {

    var binding: ViewItemVideoBinding? = null

    init {
        inflateLayout(context)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Sets the weight of the bubble container inside its LinearLayout row, and does nothing if the
     * container has any other kind of params. Reassigning layoutParams is what makes the row
     * measure again with the new weight.
     */
    private fun setMainContainerWeight(weight: Float) {
        val layoutParams = binding?.vMainContainer?.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.weight = weight
            binding?.vMainContainer?.layoutParams = layoutParams
        }
    }

    /**
     * Each branch sets both the shown and hidden states of the views it touches, so a reused view
     * keeps nothing from the previous item. A null item shows no texts and is laid out on the bot
     * side with its side spaces kept.
     */
    fun bind(
        item: IVideoItem?,
        onItemClickListener: OnClickListener
    ) {
        val url = item?.url

        // With no url Glide clears the banner to its placeholder, so a recycled view drops the
        // previous item's banner.
        if (binding?.ivBanner != null) {
            Glide.with(context)
                .load(url)
                .placeholder(ContextCompat.getDrawable(context, R.color.image_loader_bg))
                .into(binding!!.ivBanner)
        }

        // hide video details
        if (item?.hideDetails == true) {
            binding?.tvTitle?.visibility = GONE
            binding?.tvDescription?.visibility = GONE
            binding?.tvVideoText?.visibility = GONE
            binding?.videoInfoBottomSpace?.visibility = GONE
        } else {
            // The spacer is reset first and shown only if at least one of the three texts is
            // shown. Example: a blank title, description "x" and null video text show only the
            // description and the spacer.
            binding?.videoInfoBottomSpace?.visibility = GONE
            // A value that nullIfBlank maps to null hides its view instead of showing empty text.
            val title = nullIfBlank(item?.title)
            if (title != null) {
                binding?.tvTitle?.visibility = VISIBLE
                binding?.tvTitle?.text = title
                binding?.videoInfoBottomSpace?.visibility = VISIBLE
            } else {
                binding?.tvTitle?.visibility = GONE
            }

            val description = nullIfBlank(item?.description)
            if (description != null) {
                binding?.tvDescription?.visibility = VISIBLE
                binding?.tvDescription?.text = description
                binding?.videoInfoBottomSpace?.visibility = VISIBLE
            } else {
                binding?.tvDescription?.visibility = GONE
            }

            val videoText = nullIfBlank(item?.videoText)
            if (videoText != null) {
                binding?.tvVideoText?.visibility = VISIBLE
                binding?.tvVideoText?.text = videoText
                binding?.videoInfoBottomSpace?.visibility = VISIBLE
            } else {
                binding?.tvVideoText?.visibility = GONE
            }
        }

        // The item is stored on the play button's tag, so the one listener passed in can tell from
        // the clicked view which item it belongs to.
        binding?.btPlay?.tag = item
        binding?.btPlay?.setOnClickListener(onItemClickListener)
        binding?.tvTime?.setTime(item?.date, false)

        // With side spaces hidden, the bubble fills the row at weight 1 and the time label is
        // hidden as well.
        if (item?.hideSideSpaces == true) {
            binding?.vLeftSpacing?.visibility = GONE
            binding?.vRightSpacing?.visibility = GONE
            binding?.tvTime?.visibility = GONE
            setMainContainerWeight(1f)
        } else {
            // Only a non-null item whose isBotItem is false counts as from the user. Such an item
            // shows the left spacer and hides the right one, which pushes the bubble to the end.
            // Bot items and null items get the opposite.
            val isItemFromUser = item != null && item.isBotItem.not()
            binding?.tvTime?.visibility = VISIBLE
            binding?.vLeftSpacing?.isVisible = isItemFromUser
            binding?.vRightSpacing?.isVisible = isItemFromUser.not()

            val typedValue =
                TypedValue()
            // The width fraction is read from a float-typed dimen resource, and typedValue.float
            // becomes the container's weight.
            resources.getValue(R.dimen.chat_bubble_width_fraction, typedValue, true)
            setMainContainerWeight(typedValue.float)

            // adjust gravity of time view row aligner
            binding?.tvTime?.apply {
                // New params are built on each bind, so an alignment rule from the previous item
                // is not kept beside the new one. User items align the time label to the end, and
                // all others to the start.
                val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.addRule(if (isItemFromUser) RelativeLayout.ALIGN_PARENT_END else RelativeLayout.ALIGN_PARENT_START)
                setLayoutParams(layoutParams)
            }
        }
    }

    /**
     * Inflating with this view as parent but attachToRoot false gives the root params built for a
     * FrameLayout, and addView then attaches it. The root must be a RelativeLayout, or the cast
     * below throws.
     */
    fun inflateLayout(context: Context): Unit {
        // throws when a required child view is missing from the inflated layout
        fun <T : View> View.findRequiredViewById(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.view_item_video, this, false)
        addView(rootView)

        val btPlay = rootView.findRequiredViewById<ImageView>(R.id.btPlay);
        val cvVideoContainer = rootView.findRequiredViewById<CardView>(R.id.cvVideoContainer);
        val ivBanner = rootView.findRequiredViewById<ImageView>(R.id.ivBanner);
        val playerViewOverlay = rootView.findRequiredViewById<View>(R.id.playerViewOverlay);
        val tvDescription = rootView.findRequiredViewById<TextView>(R.id.tvDescription);
        val tvTime = rootView.findRequiredViewById<ItemMessageTimeView>(R.id.tvTime);
        val tvTitle = rootView.findRequiredViewById<TextView>(R.id.tvTitle);
        val tvVideoText = rootView.findRequiredViewById<TextView>(R.id.tvVideoText);
        val vLeftSpacing = rootView.findRequiredViewById<View>(R.id.vLeftSpacing);
        val vMainContainer = rootView.findRequiredViewById<RelativeLayout>(R.id.vMainContainer);
        val vRightSpacing = rootView.findRequiredViewById<View>(R.id.vRightSpacing);
        val videoInfoBottomSpace = rootView.findRequiredViewById<View>(R.id.videoInfoBottomSpace);

        binding = ViewItemVideoBinding(
            rootView as RelativeLayout,
            btPlay,
            cvVideoContainer,
            ivBanner,
            playerViewOverlay,
            tvDescription,
            tvTime,
            tvTitle,
            tvVideoText,
            vLeftSpacing,
            vMainContainer,
            vRightSpacing,
            videoInfoBottomSpace,
        );
    }
}
