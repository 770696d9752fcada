/*
 * Holds one section of a tabular reply: two optional headings, its drop-down items, the selected
 * index and a loading flag.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

data class ITabularInfoChildItem(
    val heading: String?,
    val enHeading: String?,
    var items: List<ITabularDropDownItem>?,
    var selectedPosition: Int = 0,
    var isLoading: Boolean = false
) {
    /**
     * Each item is rebuilt through its own makeACopy, and a null list stays null, so replacing the
     * list on the copy leaves this one as it was.
     */
    fun makeACopy(): ITabularInfoChildItem {
        return ITabularInfoChildItem(
            heading = heading,
            enHeading = enHeading,
            items = items?.map { it.makeACopy() },
            selectedPosition = selectedPosition,
            isLoading = isLoading
        )
    }
}
