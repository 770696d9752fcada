/*
 * A square bot avatar that inflates one layout and switches between a thumbnail card, a loading
 * indicator and an error card with a retry action. setBotDimensions sizes and rounds the cards
 * from the configured image size and shape. setLoading and setErrorView choose which card is
 * shown, and setImage loads a bitmap into the thumbnail through Glide. Every method reaches the
 * children through the nullable binding, which init fills during construction.
 */
package ai.lanromex.openbot.view.customviews

import app.databinding.MediaCardBinding

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotDimensions

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

class BotView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * This is declared before init, so its null initializer runs first and init then assigns it;
     * in every constructor the binding is set once the view exists.
     */
    private var binding: MediaCardBinding? = null

    init {
        initViews()
    }

    /**
     * Any size other than STANDARD, including a null config, picks the small dimensions. The
     * thumbnail and its card get the inner size, and this view gets the outer one.
     */
    private fun setSize(botDimensions: IBotDimensions?) {
        val size =
            if (IBotChatWindowConfig.BotImageSize.STANDARD == botDimensions?.size)
                resources.getDimension(R.dimen.bot_logo_image_size).toInt()
            else
                resources.getDimension(R.dimen.bot_logo_image_size_small).toInt()

        (binding?.thumbnailImage?.layoutParams)
            ?.also {
                it.width = size
                it.height = size
            }.also {
                binding?.thumbnailImage?.layoutParams = it
            }


        (binding?.imageCard?.layoutParams)
            ?.also {
                it.width = size
                it.height = size
            }.also {
                binding?.imageCard?.layoutParams = it
            }

        val layoutSize =
            if (IBotChatWindowConfig.BotImageSize.STANDARD == botDimensions?.size)
                resources.getDimension(R.dimen.bot_logo_size).toInt()
            else
                resources.getDimension(R.dimen.bot_logo_size_small).toInt()

        // This only changes existing params, so a view with no params yet is not resized.
        this.layoutParams?.apply {
            width = layoutSize
            height = layoutSize
        }

        // Assigning the params again is what makes the view request a new layout; changing their
        // fields alone does not.
        this.layoutParams?.let { this.layoutParams = it }
    }

    /**
     * Top-left, top-right and bottom-left take the standard or small radius, and only bottom-right
     * changes, for the TRIPPED shape.
     */
    private fun setShape(botDimensions: IBotDimensions?) {
        val cornerSize =
            if (IBotChatWindowConfig.BotImageSize.STANDARD == botDimensions?.size)
                resources.getDimension(R.dimen.bot_logo_corner)
            else
                resources.getDimension(R.dimen.bot_logo_corner_small)

        // The tripped shape gets its own bottom-right corner size
        val bottomRightCornerSize =
            if (IBotChatWindowConfig.BotImageShape.TRIPPED == botDimensions?.shape)
                resources.getDimension(R.dimen.bot_logo_bottom_right_corner)
            else
                cornerSize


        (binding?.thumbnailImage?.shapeAppearanceModel)?.also {
            binding?.thumbnailImage?.shapeAppearanceModel =
                buildShapeAppearance(
                    shapeModel = it,
                    topCorner = cornerSize,
                    bottomCorner = bottomRightCornerSize
                )
        }

        (binding?.imageCard?.shapeAppearanceModel)?.also {
            binding?.imageCard?.shapeAppearanceModel =
                buildShapeAppearance(
                    shapeModel = it,
                    topCorner = cornerSize,
                    bottomCorner = bottomRightCornerSize
                )
        }


        (binding?.actionCard?.shapeAppearanceModel)?.also {
            binding?.actionCard?.shapeAppearanceModel =
                buildShapeAppearance(
                    shapeModel = it,
                    topCorner = cornerSize,
                    bottomCorner = bottomRightCornerSize
                )
        }
    }

    /**
     * Shape is applied before size, and both read the same config, so a null argument gives the
     * small, evenly rounded look.
     */
    fun setBotDimensions(botDimensions: IBotDimensions?) {
        setShape(botDimensions)
        setSize(botDimensions)
    }

    fun setLoading(isLoading: Boolean) {
        // The error card is hidden on both branches, so any loading change also clears an earlier
        // error.
        binding?.actionCard?.visibility = GONE
        if (isLoading) {
            binding?.imageCard?.visibility = GONE
            binding?.loadingIndicator?.visibility = VISIBLE
        } else {
            binding?.loadingIndicator?.visibility = GONE
            binding?.imageCard?.visibility = VISIBLE
        }
    }

    fun setImage(bitmap: Bitmap) {

        binding?.thumbnailImage?.let {
            Glide.with(context).load(bitmap).into(it)
        }
    }

    fun setImageClickListener(listener: OnClickListener) {
        binding?.thumbnailImage?.setOnClickListener(listener)
    }

    fun setImageLongClickListener(listener: OnLongClickListener) {
        binding?.thumbnailImage?.setOnLongClickListener(listener)
    }

    /**
     * Showing the error hides both the loader and the image. Clearing it hides only the error
     * card, so another card appears again only through setLoading.
     */
    fun setErrorView(isError: Boolean) {
        if (isError) {
            binding?.loadingIndicator?.visibility = GONE
            binding?.imageCard?.visibility = GONE
            binding?.actionCard?.visibility = VISIBLE

        } else
            binding?.actionCard?.visibility = GONE
    }

    fun setErrorRetryClickListener(listener: OnClickListener) {
        // The retry listener goes on the action text, not on the whole error card.
        binding?.actionText?.setOnClickListener(listener)
    }


    private fun initViews() {
        // Inflating against this view with attachToRoot false builds FrameLayout params for the
        // layout root before addView attaches it once.
        val view = LayoutInflater.from(context).inflate(R.layout.view_bot, this, false)
        addView(view)
        binding = MediaCardBinding.bind(view)
    }


    /**
     * This copies the existing model so its other shape settings are kept, rounds every corner,
     * and uses bottomCorner only for bottom-right.
     */
    private fun buildShapeAppearance(
        shapeModel: ShapeAppearanceModel,
        topCorner: Float,
        bottomCorner: Float
    ) = shapeModel.toBuilder()
        .setTopLeftCorner(CornerFamily.ROUNDED, topCorner)
        .setTopRightCorner(CornerFamily.ROUNDED, topCorner)
        .setBottomLeftCorner(CornerFamily.ROUNDED, topCorner)
        .setBottomRightCorner(CornerFamily.ROUNDED, bottomCorner)
        .build()

}
