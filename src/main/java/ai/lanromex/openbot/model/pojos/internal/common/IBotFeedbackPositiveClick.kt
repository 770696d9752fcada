/*
 * Wraps one IBotFeedbackRequest as a positive feedback click, with the same shape as
 * IBotFeedbackNegativeClick.
 */
package ai.lanromex.openbot.model.pojos.internal.common

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest

data class IBotFeedbackPositiveClick(
    val iBotFeedbackRequest: IBotFeedbackRequest
)
