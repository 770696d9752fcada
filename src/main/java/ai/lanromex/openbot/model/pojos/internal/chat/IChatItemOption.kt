/*
 * Named option with a new flag and an attached object that can be replaced.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

data class IChatItemOption(
    val name: String,
    val isNew: Boolean,
    var optionObject: Any?
)
