package ai.lanromex.openbot.model.pojos.internal.livechat

/**
 * Names the element type of a live chat form's formData list. The elements arrive as parsed JSON
 * and are read field by field, so this type declares nothing itself.
 */
class ILiveChatFormData
