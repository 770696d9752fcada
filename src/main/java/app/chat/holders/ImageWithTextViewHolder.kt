/*
 * Binds an image-with-caption chat item into a recycled UserImageWithTextView. Glide loads the URL
 * into the avatar, which also gets a tag and the click listener. The caption, card colour and time
 * are reset on every bind, so no values from an earlier item remain.
 */
package app.chat.holders

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IImageWithTextItem
import ai.lanromex.openbot.model.pojos.internal.common.IViewImageData
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import views.UserImageWithTextView

class ImageWithTextViewHolder(val binding: UserImageWithTextView) : RecyclerView.ViewHolder(binding) {
    fun bindImage(item: IImageWithTextItem?, cardColor: Int, textColor: Int, onClickListener: View.OnClickListener) {
        val url = item?.imageUrl
        // With no image URL, the avatar drops the image, tag and click listener of an earlier
        // bind of this recycled holder.
        if (url != null) {
            binding.binding?.avatar?.let {
                Glide.with(binding.context)
                    .load(url)
                    .placeholder(ContextCompat.getDrawable(binding.context, R.color.image_loader_bg))
                    .into(it)
            }
            // The URL rides on the view's tag, so a single listener shared by all items can read
            // from the clicked view which image it belongs to.
            binding.binding?.avatar?.tag = IViewImageData(url)
            binding.binding?.avatar?.setOnClickListener(onClickListener)
        } else binding.binding?.avatar?.let {
            Glide.with(binding.context).clear(it)
            it.tag = null
            it.setOnClickListener(null)
        }

        binding.binding?.name?.let {
            // A null or blank caption hides the label so no empty gap is left. The text is still
            // assigned, so an earlier caption is always replaced.
            it.visibility = if (item?.imageText.isNullOrBlank()) View.GONE else View.VISIBLE
            it.text = item?.imageText
            it.setTextColor(textColor)
        }

        binding.binding?.card?.setCardBackgroundColor(cardColor)
        binding.binding?.time?.setTime(item?.date, false)
    }
}
