/*
 * Builds ViewPager pages, one CarouselItemView per ICarousalData, each showing an image, a label
 * and a list of buttons. instantiateItem creates and binds a view, adds it to the container and
 * returns it as the page key; isViewFromObject matches that key and destroyItem removes it. Every
 * clickable image and button is given the same listener, with the matching data object stored in
 * the view's tag.
 */
package app.adapter

import ai.lanromex.openbot.model.pojos.internal.history.ICarousalData
import ai.lanromex.openbot.view.customviews.HorizontalDividerView
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import views.CarouselButtonView
import views.CarouselItemView

class CarousalPagerAdapter(
    private val carousalImageItems: List<ICarousalData>,
    private val imageHeight: Int,
    private val itemClickListener: View.OnClickListener
) : PagerAdapter() {

    override fun getCount(): Int = carousalImageItems.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val carousalItemView = CarouselItemView(container.context)
        bindCarouselItemView(
            carousalItemView,
            carousalImageItems[position],
            imageHeight,
            itemClickListener
        )
        container.addView(carousalItemView)
        return carousalItemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as CarouselItemView)
    }

    private fun bindCarouselItemView(
        carousalItemView: CarouselItemView,
        carousalItemModel: ICarousalData,
        imageHeight: Int,
        itemClickListener: View.OnClickListener
    ) {
        carousalItemView.binding?.icon?.apply {
            val params = layoutParams
            // The image height comes from the caller, so every page's image gets the same height.
            params.height = imageHeight
            layoutParams = params
            carousalItemModel.imageData?.let {
                Glide.with(context).load(it).into(this)
            }
            // The let block ends in setOnClickListener, which returns Unit, so the elvis branch
            // runs only when imageActionData is null; the image is then left with no click
            // listener.
            carousalItemModel.imageActionData?.let {
                tag = it
                setOnClickListener(itemClickListener)
            } ?: setOnClickListener(null)
        }
        carousalItemView.binding?.label?.text = carousalItemModel.imageDetails
        carousalItemView.binding?.content?.apply {
            // Clearing first keeps buttons from stacking up if this view is bound again.
            removeAllViews()
            carousalItemModel.buttonData?.onEach {
                // A divider goes before every button, so two buttons give four children: divider,
                // button, divider, button.
                val div = HorizontalDividerView(context)
                addView(div)
                val buttonView = CarouselButtonView(context)
                buttonView.binding?.subheading?.apply {
                    // A null entry in buttonData still adds a button, with null text and a null
                    // tag.
                    text = it?.buttonName
                    tag = it
                    setOnClickListener(itemClickListener)
                }
                addView(buttonView)
            }
        }
    }

}
