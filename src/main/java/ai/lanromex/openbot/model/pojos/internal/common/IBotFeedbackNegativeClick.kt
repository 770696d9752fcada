/*
 * Wraps one IBotFeedbackRequest in an object that marks a negative feedback click.
 */
package ai.lanromex.openbot.model.pojos.internal.common

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest

data class IBotFeedbackNegativeClick(
    val iBotFeedbackRequest: IBotFeedbackRequest
)
