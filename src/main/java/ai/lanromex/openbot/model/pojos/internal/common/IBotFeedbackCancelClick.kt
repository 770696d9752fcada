package ai.lanromex.openbot.model.pojos.internal.common

/**
 * Tag of the bot rating's cancel button; it carries nothing, its type alone says "cancel".
 */
class IBotFeedbackCancelClick
