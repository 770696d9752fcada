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
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_dialogue_carousal_item, this, false)
        addView(rootView)

        val id = R.id.ivImage
        val id2 = R.id.llCarousalButtons
        val id3 = R.id.tvImageDetails
        val findViewById: ImageView? = ViewBindings.findChildViewById(rootView, id)
        // Lookups are chained, so only the first missing view is reported: ivImage, then
        // llCarousalButtons, then tvImageDetails.
        val findViewById2: LinearLayout? = findViewById?.let {
            ViewBindings.findChildViewById(rootView, id2)
        }
        val findViewById3: TextView? = findViewById2?.let {
            ViewBindings.findChildViewById(rootView, id3)
        }
        // A layout missing any of the three views throws at construction, so a built view always
        // has a complete binding.
        binding = findViewById?.let { imageView ->
            findViewById2?.let { linearLayout ->
                findViewById3?.let { textView ->
                    CardRowBinding((rootView as CardView), imageView, linearLayout, textView)
                } ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(id3))
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: ".plus(rootView.resources.getResourceName(id2))
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
        )
    }
}
