/*
 * Inflates the carousel item layout inside a FrameLayout and builds a CardRowBinding from its
 * image, button row and details text. The lookups are chained, so each one runs only after the
 * previous view was found. The first missing view ends construction with a NullPointerException
 * that names its resource.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.databinding.CardRowBinding

class CarouselItemView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    var binding: CardRowBinding? = null

    init {
        inflateLayout()
    }

    fun inflateLayout() {
        // Passing this as the parent with attachToRoot false keeps the root's XML layout params;
        // addView then adds it as the only child.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_dialogue_carousal_item, this, false)
        addView(rootView)

        val ivImageId = R.id.ivImage
        val llCarousalButtonsId = R.id.llCarousalButtons
        val tvImageDetailsId = R.id.tvImageDetails
        val ivImage: ImageView? = ViewBindings.findChildViewById(rootView, ivImageId)
        val llCarousalButtons: LinearLayout? = ivImage?.let {
            ViewBindings.findChildViewById(rootView, llCarousalButtonsId)
        }
        val tvImageDetails: TextView? = llCarousalButtons?.let {
            ViewBindings.findChildViewById(rootView, tvImageDetailsId)
        }
        // Each throw pairs with the let it follows, so a missing image, button row or details view
        // is reported by its own ID. The root must be a CardView, or the cast throws
        // ClassCastException.
        binding = ivImage?.let { imageView ->
            llCarousalButtons?.let { linearLayout ->
                tvImageDetails?.let { textView ->
                    CardRowBinding((rootView as CardView), imageView, linearLayout, textView)
                } ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(tvImageDetailsId))
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: ".plus(rootView.resources.getResourceName(llCarousalButtonsId))
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: ".plus(rootView.resources.getResourceName(ivImageId))
        )
    }
}
