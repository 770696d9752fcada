/*
 * Shows an image loaded by URL with Glide inside a card. Once it is first laid out, its height is
 * set from its width.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import app.databinding.WelcomeImageBinding

class WelcomeImageView(context: Context) : FrameLayout(context) {
    var binding: WelcomeImageBinding? = null

    init {
        initView()
    }

    /**
     * While the URL loads, a drawable built from a colour resource is shown; nothing loads if the
     * binding is null.
     */
    fun setData(url: String) {
        binding?.imageView?.let { ivWelcome ->
            Glide.with(context).load(url).placeholder(ContextCompat.getDrawable(context, R.color.image_loader_bg)).into(ivWelcome)
        }
    }

    fun initView() {
        val rootView         = LayoutInflater.from(context).inflate(R.layout.view_welcome_image, this, false)
        addView(rootView)
        val ivWelcomeImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivWelcomeImage)
        if (ivWelcomeImage == null) {
            val resourceName = rootView.resources.getResourceName(R.id.ivWelcomeImage)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = WelcomeImageBinding(rootView as CardView, ivWelcomeImage)

        // The listener removes itself on its first callback, so changing the height below does not
        // fire it again.
        ivWelcomeImage.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding?.imageView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                // Height is two thirds of the laid-out width
                val width = binding?.imageView?.width ?: 0
                // A width of 0 skips resizing, and since the listener is already removed there is
                // no retry.
                if (width > 0) {
                    // For example, a width of 900 px gives 600.0, which is stored as 600.
                    val height = width * 2.0 / 3.0
                    val params = binding?.imageView?.layoutParams
                    params?.height = height.toInt()
                    binding?.imageView?.layoutParams = params
                }
            }
        })
    }
}
