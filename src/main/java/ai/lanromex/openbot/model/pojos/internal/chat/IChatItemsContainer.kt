/*
 * Bundles a list of chat items with a mutable scrollToEnd flag.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

data class IChatItemsContainer(
        val chatItems: List<IChatItem>,
        var scrollToEnd: Boolean
)
