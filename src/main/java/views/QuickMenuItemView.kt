package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.databinding.ConstraintIconBinding
import com.bumptech.glide.Glide

/**
 * One tile of the quick menu grid: the journey image above its topic.
 */
class QuickMenuItemView(context: Context) : FrameLayout(context) {
    var binding: ConstraintIconBinding? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_quick_menu_item, this, false)
        addView(view)
        binding = ConstraintIconBinding.bind(view)
    }

    /**
     * A null url leaves the placeholder colour in place of the image.
     */
    fun bind(imageUrl: String?, topic: String) {
        binding?.textView?.text = topic
        // Glide ties the request to the ImageView, so rebinding with another url cancels the
        // earlier load.
        binding?.imageView?.let { imageView ->
            Glide.with(context).load(imageUrl)
                .placeholder(ContextCompat.getDrawable(context, R.color.image_loader_bg))
                .into(imageView)
        }
    }
}
