package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The bot rating prompt (CSAT). Its state is vars because one object goes through the whole
 * prompt: the counters count down, the clicked and submitted statuses and the chosen stars are
 * written into it, and the views read them back from the same object.
 */
@Parcelize
class IBotFeedbackRequest(
    val surveyMessage: String?,
    var selectedIndex: Int,
    var isSubmitting: Boolean,
    var iBotFeedbackClickedStatus: IBotFeedbackClickedStatus?,
    var iBotFeedbackSubmitStatus: IBotFeedbackSubmitStatus?,
    var showAfterSeconds: Int,
    var showAfterMessages: Int,
    val timeoutSeconds: Int,
    val comment: String?
) : Parcelable {

    /**
     * Which thumb was tapped, before anything is submitted.
     */
    enum class IBotFeedbackClickedStatus {
        /**
         * Kept apart from the submit status, so a tap alone never marks the rating as sent; both
         * fields can be set at once.
         */
        CLICKED_POSITIVE, CLICKED_NEGATIVE
    }

    /**
     * Set once the rating went through, so the thumb stays filled.
     */
    enum class IBotFeedbackSubmitStatus {
        /**
         * Stays null until a rating goes through.
         */
        SUBMITTED_POSITIVE, SUBMITTED_NEGATIVE
    }
}
