/*
 * Inflates the layout for a message that carries an image and text. It checks that its five named
 * children exist and stores them in a public binding. No data is set here: image, message text and
 * time are filled through the binding.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import app.databinding.AvatarCardBinding

class UserImageWithTextView : FrameLayout {
    var binding: AvatarCardBinding? = null

    constructor(context: Context) : super(context) {
        inflateView(context)
    }

    /**
     * Called once from the constructor. A second call would add another copy of the layout and
     * replace the binding, leaving the first copy attached.
     */
    fun inflateView(context: Context){
        val layoutInflater = LayoutInflater.from(context)
        val rootView = layoutInflater.inflate(R.layout.view_user_image_with_text, this, false).also {
            addView(it)
        }

        // A required child view that the layout lacks is reported by its resource name
        val ivMessageImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivMessageImage)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.ivMessageImage))
        // The image container is looked up as a CardView, while the message container uses
        // MaterialCardView, so the two lookups use different types.
        val ivMessageImageContainer = ViewBindings.findChildViewById<CardView>(rootView, R.id.ivMessageImageContainer)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.ivMessageImageContainer))
        val rlMessageContainer = ViewBindings.findChildViewById<MaterialCardView>(rootView, R.id.rlMessageContainer)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.rlMessageContainer))
        val tvMessage = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvMessage)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvMessage))
        val tvTime = ViewBindings.findChildViewById<ItemMessageTimeView>(rootView, R.id.tvTime)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvTime))

        // The child order must match the binding's constructor: image, image container, message
        // container, message text, time. A root that is not a RelativeLayout makes the cast throw.
        binding = AvatarCardBinding(
            rootView as RelativeLayout,
            ivMessageImage,
            ivMessageImageContainer,
            rlMessageContainer,
            tvMessage,
            tvTime
        )
    }
}
