package ai.lanromex.openbot.model.pojos.internal.common

/**
 * Tag of the live agent rating's cancel button; it carries nothing, its type alone says "cancel".
 */
class IUserFeedbackCancelClick
