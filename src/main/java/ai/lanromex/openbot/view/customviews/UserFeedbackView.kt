/*
 * Renders one feedback form for either a live chat or a bot feedback request. Every constructor
 * inflates the layout and builds the binding, and all other methods reach the child views through
 * null-safe calls on it. bind picks a branch by the runtime type of the request and fills the
 * title, rating bar and comment field from that request. It writes the user's choices back into
 * the same request object. Both buttons are routed to one caller-supplied click listener, and the
 * tag on each button tells them apart. setColor only restyles the two buttons and needs nothing
 * but the binding.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.common.IBotFeedbackCancelClick
import ai.lanromex.openbot.model.pojos.internal.common.IUserFeedbackCancelClick
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest
import app.databinding.RatingFormBinding
import app.text.setRoundedBackground
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.viewbinding.ViewBindings

/**
 * Custom view to represent user feedbacks
 *
 * **/
class UserFeedbackView : FrameLayout {

    /**
     * Assigned at the end of inflateViews, which every constructor calls, so it is set once
     * construction returns unless outside code reassigns this public var.
     */
    var binding: RatingFormBinding? = null

    /**
     * Each constructor inflates right after the superclass set-up, so the child views exist before
     * any caller can bind or color the view.
     */
    constructor(context: Context) : super(context) { inflateViews(context) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { inflateViews(context) }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) { inflateViews(context) }

    /**
     * While loading, the submit button stays INVISIBLE rather than GONE so it keeps its space and
     * the layout does not shift when the progress bar appears.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding?.progress?.visibility = View.VISIBLE
            binding?.btSubmit?.visibility = View.INVISIBLE
        } else {
            binding?.progress?.visibility = View.GONE
            binding?.btSubmit?.visibility = View.VISIBLE
        }
    }

    fun setColor(color: Int) {
        // getDimension returns pixels as a float, and the stroke width is truncated to Int for
        // setStroke, so 1.5 px becomes 1 px.
        val cornerRadius = resources.getDimension(R.dimen.common_button_corner_radius)
        val strokeWidth = resources.getDimension(R.dimen.common_button_border_size).toInt()

        // Transparent fill with a rounded border in the given color
        binding?.btCancel?.let { cancelButton ->
            val drawable = GradientDrawable()
            drawable.setColor(Color.TRANSPARENT)
            drawable.cornerRadius = cornerRadius
            drawable.setStroke(strokeWidth, color)
            cancelButton.background = drawable
        }
        binding?.btCancel?.setTextColor(color)
        // The submit button gets a filled rounded background in the same color and radius through
        // the setRoundedBackground extension, which is called here on the nullable view.
        binding?.btSubmit.setRoundedBackground(color, cornerRadius)
    }

    /**
     * A null argument or any type other than the two request types hides the whole view. Each
     * branch sets every visibility and listener it relies on, because an earlier bind may have
     * left the views in another state.
     */
    fun bind(feedback: Any?, onClickListener: OnClickListener) {
        if (feedback is ILiveChatFeedbackRequest) {
            val additionalQuestion = feedback.additionalQuestion
            // With a follow-up question pending, the form becomes a free-text prompt, and only the
            // title, the comment field and the buttons stay shown.
            if (additionalQuestion != null) {
                binding?.tvTitle?.text = additionalQuestion.additionalQuestion
                binding?.commentInput?.visibility = View.VISIBLE
                binding?.ratingBar?.visibility = View.GONE

                binding?.tvDescription?.visibility = View.GONE
                binding?.tvRatingMessage?.visibility = View.GONE
            } else {
                binding?.tvTitle?.text = feedback.surveyMessage
                // The old listener is dropped and the stored index restored before the new listener
                // is attached, so setting the rating here passes through neither listener.
                binding?.ratingBar?.onRatingBarChangeListener = null
                binding?.ratingBar?.rating = feedback.selectedIndex.toFloat()
                // The message for the restored index is shown at once, the same way a later user
                // change will show it.
                showRatingMessage(feedback, feedback.selectedIndex, feedback)
                // rating.toInt() truncates, so a half-star value of 2.5 looks up index 2.
                binding?.ratingBar?.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                    showRatingMessage(feedback, rating.toInt(), feedback)
                }

                // The field is cleared because it may still hold text from an earlier bind that
                // showed an additional question.
                binding?.commentInput?.setText("")
                binding?.ratingBar?.visibility = View.VISIBLE
                binding?.tvDescription?.visibility = View.VISIBLE

                binding?.commentInput?.visibility = View.GONE
            }

            binding?.btSubmit?.tag = feedback
            // The typed comment is copied into the request before the caller's listener runs, so
            // the listener sees the answer on the request it finds in the tag. When no question is
            // pending, the ?. call skips the copy.
            binding?.btSubmit?.setOnClickListener {
                feedback.additionalQuestion?.additionalAnswer = binding?.commentInput?.text.toString()
                onClickListener.onClick(it)
            }

            setLoading(feedback.isLoading)

            // Cancel carries a new marker object instead of the request, so a listener that checks
            // the tag can tell cancel from submit.
            binding?.btCancel?.tag = IUserFeedbackCancelClick()
            binding?.btCancel?.setOnClickListener(onClickListener)

            visibility = View.VISIBLE
        } else if (feedback is IBotFeedbackRequest) {
            binding?.tvTitle?.text = feedback.surveyMessage
            binding?.ratingBar?.onRatingBarChangeListener = null
            binding?.ratingBar?.rating = feedback.selectedIndex.toFloat()
            // Unlike the live chat branch, every changed rating is stored straight into
            // selectedIndex with no message lookup. tvRatingMessage is not touched here.
            binding?.ratingBar?.onRatingBarChangeListener =  RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                feedback.selectedIndex = rating.toInt()
            }
            binding?.ratingBar?.visibility = View.VISIBLE
            binding?.tvDescription?.visibility = View.VISIBLE

            binding?.commentInput?.visibility = View.GONE

            binding?.btSubmit?.tag = feedback
            binding?.btSubmit?.setOnClickListener(onClickListener)
            // Bot requests report their in-flight state as isSubmitting rather than isLoading.
            setLoading(feedback.isSubmitting)

            binding?.btCancel?.tag = IBotFeedbackCancelClick()
            binding?.btCancel?.setOnClickListener(onClickListener)

            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    fun inflateViews(context: Context) {
        val rootView = LayoutInflater
            .from(context)
            .inflate(R.layout.view_user_feedback, this, false)
        // Passing this view as the parent without attaching resolves the XML layout params against
        // this FrameLayout. addView then inserts the root as its only child.
        addView(rootView)

        // Each lookup fails at once with the missing view's resource name, so the binding never
        // holds a null child.
        val btCancel = ViewBindings.findChildViewById<TextView>(rootView, R.id.btCancel)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                rootView.resources.getResourceName(R.id.btCancel)
            ))
        val btSubmit = ViewBindings.findChildViewById<TextView>(rootView, R.id.btSubmit)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                rootView.resources.getResourceName(R.id.btSubmit)
            ))
        val etAdditionalFeedback = ViewBindings.findChildViewById<EditText>(rootView, R.id.etAdditionalFeedback)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                rootView.resources.getResourceName(R.id.etAdditionalFeedback)
            ))
        val pbLoading = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.pbLoading)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                rootView.resources.getResourceName(R.id.pbLoading)
            ))
        val ratingBar = ViewBindings.findChildViewById<RatingBar>(rootView, R.id.ratingBar)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                rootView.resources.getResourceName(R.id.ratingBar)
            ))
        val tvDescription = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvDescription)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                rootView.resources.getResourceName(R.id.tvDescription)
            ))
        val tvRatingMessage = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvRatingMessage)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                rootView.resources.getResourceName(R.id.tvRatingMessage)
            ))
        val tvTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTitle)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                rootView.resources.getResourceName(R.id.tvTitle)
            ))
        // The layout root must be a FrameLayout or this cast throws. The arguments follow the
        // binding constructor's parameter order, so reordering them would swap views of the same
        // type, such as the five TextViews.
        binding = RatingFormBinding(rootView as FrameLayout, btCancel, btSubmit, etAdditionalFeedback,
            pbLoading, ratingBar, tvDescription, tvRatingMessage, tvTitle)
    }

    /**
     * bind passes the same object for both request parameters: the first supplies the message
     * table and the second receives the index.
     */
    fun showRatingMessage(
        feedback: ILiveChatFeedbackRequest,
        selectedIndex: Int,
        feedbackRequest: ILiveChatFeedbackRequest
    ) {
        // The message is looked up by star index, so 4 stars reads ratings[4].
        val selectedRatingMessage = feedback.ratings[selectedIndex]?.rating
        if (selectedRatingMessage != null) {
            binding?.tvRatingMessage?.text = selectedRatingMessage
            binding?.tvRatingMessage?.visibility = View.VISIBLE
            // The index is stored only when a message exists. An index without one hides the label
            // and leaves the stored selectedIndex as it was.
            feedbackRequest.selectedIndex = selectedIndex
        } else {
            binding?.tvRatingMessage?.visibility = View.GONE
        }
    }
}
