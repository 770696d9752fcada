/*
 * Builds ViewPager pages, one GreetingImageItemView per IGreetingCarousalImage. instantiateItem
 * creates and binds a view, adds it to the container and returns it as the page key;
 * isViewFromObject matches that key, and destroyItem removes it. Every page image shares one click
 * listener and carries its image model as its tag.
 */
package app.adapter

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingCarousalImage
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import views.GreetingImageItemView

class GreetingCarousalAdapter(
    private val images: List<IGreetingCarousalImage>,
    private val imageClickListener: View.OnClickListener
) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val greetingImageItemView = GreetingImageItemView(container.context)
        bindGreetingImageItemView(
            greetingImageItemView,
            images[position],
            imageClickListener
        )
        container.addView(greetingImageItemView)
        return greetingImageItemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as GreetingImageItemView)
    }

    private fun bindGreetingImageItemView(
        greetingImageItemView: GreetingImageItemView,
        greetingCarousalImage: IGreetingCarousalImage,
        imageClickListener: View.OnClickListener
    ) {
        // When imageName is null, the image gets no load, no tag and no click listener.
        greetingCarousalImage.imageName?.let {
            greetingImageItemView.binding?.secondaryImage?.run {
                // Glide loads imageName into the image and shows the image_loader_bg color as a
                // placeholder until it arrives.
                Glide.with(greetingImageItemView.context).load(it).placeholder(
                    ContextCompat.getDrawable(
                        greetingImageItemView.context,
                        R.color.image_loader_bg
                    )
                ).into(this)
                // The tag holds the whole image model, not only its name.
                tag = greetingCarousalImage
                setOnClickListener(imageClickListener)
            }
        }
    }

}
