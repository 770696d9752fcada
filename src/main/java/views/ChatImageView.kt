/*
 * Inflates an image layout into this FrameLayout and, in the constructor, binds its image, its
 * card container and its time view. If any of the three is missing, the exception names the first
 * absent id.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import app.databinding.TimestampedImageBinding

class ChatImageView(context: Context) : FrameLayout(context) {
    var binding: TimestampedImageBinding? = null

    init {
        initView()
    }

    fun initView() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_item_chat_image, this, false)
        addView(rootView)
        // missingId advances through the checks in order, so the error reports the first child not
        // found.
        var missingId = R.id.ivDialogue
        val ivDialogue = ViewBindings.findChildViewById<ImageView>(rootView, missingId)
        if (ivDialogue != null) {
            missingId = R.id.rlMessageContainer
            val rlMessageContainer = ViewBindings.findChildViewById<MaterialCardView>(rootView, missingId)
            if (rlMessageContainer != null) {
                missingId = R.id.tvTime
                val tvTime = ViewBindings.findChildViewById<ItemMessageTimeView>(rootView, missingId)
                if (tvTime != null) {
                    // Requires the layout root to be a RelativeLayout, or the cast throws.
                    binding = TimestampedImageBinding(rootView as RelativeLayout, ivDialogue, rlMessageContainer, tvTime)
                    return
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
