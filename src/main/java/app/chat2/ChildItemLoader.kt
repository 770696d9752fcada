package app.chat2

class ChildItemLoader(
    private val parentItem: ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem?,
    private val childItem: ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoChildItem?,
    private val viewModel: ChatViewModel
) {

    suspend fun load() {
        val parentItem =
            this.parentItem ?: return // If there is no parent item , we cannot perform this operation
        try {

            val childIterator = parentItem.childItems?.iterator()
            var newchildItem =
                childIterator?.let { findNewChild(it) }

            if (newchildItem == null) {

                viewModel.addItem(parentItem, false)
                return
            }

            // Resets the following child and every child after it, so the lists below the changed
            // one are cleared before any reload.
            viewModel.resetDropDownItems(newchildItem)
            // the same iterator continues with the children after the new child
            childIterator?.let {

                while (it.hasNext()) {

                    viewModel.resetDropDownItems(it.next())

                }

            }

            // Position 0 stops after the reset and starts no fetch for the next child.
            if (childItem?.selectedPosition == 0) {
                viewModel.addItem(parentItem, false)

                return
            }


            // set loading child flag true
            newchildItem.isLoading = true
            viewModel.addItem(parentItem, false)

            // Create Tabular Info children
            viewModel.submitTabularInfo(
                parentItem,
                newchildItem.enHeading,
                null
            )
            // Loading is set around the fetch, and addItem runs on each side of it so the
            // indicator is shown and then hidden.
            newchildItem.isLoading = false
            viewModel.addItem(parentItem, false)
        } catch (e: Exception) {
            // A failed fetch ends the loading too, so no indicator stays.
            parentItem.childItems?.forEach { it.isLoading = false }
            viewModel.addItem(parentItem, false)
        }
    }

    private fun findNewChild(iterator: Iterator<ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoChildItem>): ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoChildItem? {

        // Children are matched by equality with childItem, and only the item directly after the
        // first match is returned. If childItem is absent or is the last child, the result is
        // null.
        while (iterator.hasNext()) {
            val childItem = iterator.next()
            if (childItem == this.childItem) {
                if (iterator.hasNext()) {

                    return iterator.next()
                }
            }
        }
        return null
    }
}
