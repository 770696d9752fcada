/*
 * Shows a swipeable image pager with tab dots, a colored header, greeting captions and
 * next/previous arrows, all filled in by bind. The layout is inflated once in the constructor,
 * where a one-shot layout listener sizes the pager container to 16:9 as soon as its width is
 * known. bind may run again on the same view: it swaps in a new pager adapter and clears the
 * caption container before adding captions. The arrow handlers read the pager's current page and
 * keep each move within the image list.
 */
package views

import app.adapter.GreetingCarousalAdapter
import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.ICarousalImageItem
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.databinding.TabPagerBinding

class ImageCarouselView(mContext: Context) : FrameLayout(mContext) {

    var binding: TabPagerBinding? = null

    init {
        inflateViews()
    }

    fun bind(
        item: ICarousalImageItem?,
        navbarColor: Int,
        imageClickListener: View.OnClickListener
    ) {
        // A null item or image list gives an empty pager rather than leaving the old adapter in
        // place.
        val images = item?.images ?: arrayListOf()
        binding?.viewPager?.adapter =
            GreetingCarousalAdapter(images, imageClickListener)
        binding?.viewPager?.let { binding?.tabLayout?.setupWithViewPager(it, true) }

        // Text color
        val textColor: Int = try {
            if (!item?.textColor.isNullOrBlank()) {
                Color.parseColor(item?.textColor)
            } else {
                Color.parseColor("#ffffff")
            }
        } catch (e: Exception) {
            Color.parseColor("#ffffff")
        }

        binding?.titleText?.text = item?.header
        binding?.titleText?.setTextColor(textColor)

        binding?.tabContainer?.removeAllViews()

        // Display messages
        item?.messages?.forEach { message ->
            val greetMsgView = GreetingMessageItemView(context)
            greetMsgView.binding?.caption?.text = message
            greetMsgView.binding?.caption?.setTextColor(textColor)
            binding?.tabContainer?.addView(greetMsgView)
        }
        
        // Navbar Color
        binding?.divider?.setBackgroundColor(navbarColor)

        binding?.ivNext?.setOnClickListener {
            onNextClick(item, this@ImageCarouselView, it)
        }

        binding?.ivPrev?.setOnClickListener {
            onPrevClick(this@ImageCarouselView, it)
        }

    }

    fun inflateViews() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_greeting_image_carousal, this, false)
        addView(view)

        binding = TabPagerBinding.bind(view)
        binding?.let {
            it.vpImagePagerContainer.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the listener runs once, even though changing the height
                    // below triggers another layout pass.
                    binding?.vpImagePagerContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    val width = binding?.vpImagePagerContainer?.width ?: 0
                    // The width is 0 before measuring, and then nothing is changed. A 1080 px
                    // width gives 9 × 1080 / 16 = 607.5, which is truncated to a 607 px height.
                    if (width > 0) {
                        // Keep the pager container at a 16:9 aspect ratio
                        val desiredHeight = (9.0 * width.toDouble()) / 16.0
                        val params = binding?.vpImagePagerContainer?.layoutParams
                        params?.height = desiredHeight.toInt()
                        binding?.vpImagePagerContainer?.layoutParams = params
                    }
                }
            })
        }
    }

    private fun onNextClick(item: ICarousalImageItem?, view: ImageCarouselView, clickedView: View?) {
        val maxCount = item?.images?.size ?: 0
        val currentItem = view.binding?.viewPager?.currentItem ?: 0
        // With 3 images, pages 0 and 1 advance and page 2 stays put. With no images, the limit is
        // -1, so nothing moves.
        if (currentItem < maxCount - 1) {
            view.binding?.viewPager?.setCurrentItem(currentItem + 1, true)
        }
    }

    private fun onPrevClick(view: ImageCarouselView, clickedView: View?) {
        val currentItem = view.binding?.viewPager?.currentItem ?: 0
        if (currentItem > 0) {
            view.binding?.viewPager?.setCurrentItem(currentItem - 1, true)
        }
    }

}
