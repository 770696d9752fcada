/*
 * Placeholder chat entry with no fields of its own; each copy gets a new random uuid.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

class IBotLoadingItem: IChatItem() {

    override fun makeACopy(): IChatItem {
        return IBotLoadingItem()
    }
}
