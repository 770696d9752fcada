/*
 * Shows an image in an overlay that hides itself when its close button is tapped. Each constructor
 * inflates the layout, binds it and wires the close button. setData then loads the image through
 * Glide and shows the overlay. Since closing only sets GONE and the child stays attached, one
 * instance can show images over and over.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.common.IViewImageData
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import app.databinding.ZoomImageBinding

class ShowPhotoOverlayView : FrameLayout {

    var binding: ZoomImageBinding? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        initViews(context)
    }

    /**
     * imageSource is tested with safe casts. A String is loaded as a URL with a placeholder color,
     * and a Bitmap is loaded directly. Any other type, or null data, leaves the image view
     * unchanged, yet the overlay is still made visible.
     */
    fun setData(imageData: IViewImageData?) {
        binding?.zoomImage?.let {
            val url = imageData?.imageSource as? String
            if (url != null) {
                Glide
                    .with(context)
                    .load(url)
                    .placeholder(ContextCompat.getDrawable(context, R.color.image_loader_bg))
                    .into(it)
            }
            val bitmap = imageData?.imageSource as? Bitmap
            if (bitmap != null) {
                Glide
                    .with(context)
                    .load(bitmap)
                    .into(it)
            }
        }
        this.visibility = View.VISIBLE
    }

    fun initViews(context: Context) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_show_photo_overlay, this, false)
        this.addView(view)
        binding = ZoomImageBinding.bind(view)
        // Hiding with GONE, not removing the view, keeps binding valid for later setData calls.
        binding?.ibClose?.setOnClickListener(View.OnClickListener {
            this.visibility = View.GONE
        })
    }
}
