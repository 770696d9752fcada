package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.ImagePairBinding

/**
 * One page of the greeting image carousel; GreetingCarousalAdapter loads the image into
 * binding.secondaryImage.
 */
class GreetingImageItemView(context: Context) : FrameLayout(context) {
    var binding: ImagePairBinding? = null

    init {
        // The page is inflated against this FrameLayout and then added, so it keeps the parent's
        // layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.view_greeting_image_item, this, false)
        addView(view)
        binding = ImagePairBinding.bind(view)
    }
}
