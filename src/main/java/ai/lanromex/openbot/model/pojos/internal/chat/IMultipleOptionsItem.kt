package ai.lanromex.openbot.model.pojos.internal.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IOptionsStyle
import java.util.Date
import java.util.UUID

/**
 * A group of options (journeys, buttons, live chat teams) shown as buttons or as a list under
 * optionsHeader; a null header lets the list show its default title.
 */
class IMultipleOptionsItem(
    val options: List<IChatItemOption>,
    val optionsStyle: IOptionsStyle,
    val optionsHeader: String?,
    date: Date? = null,
    isLoading: Boolean = false,
    isBotItem: Boolean = false,
    isHistoryItem: Boolean = false,
    uuid: String = UUID.randomUUID().toString(),
    pendingData: Any? = null
) : IChatItem(
    date = date,
    isLoading = isLoading,
    isBotItem = isBotItem,
    isHistoryItem = isHistoryItem,
    uuid = uuid,
    pendingData = pendingData
) {

    /**
     * Each option is copied too, because option objects are cleared on the copy (for example the
     * live chat teams once one was picked) and the original must stay as it was.
     */
    override fun makeACopy(): IChatItem {
        // uuid is kept, so the copy stands for the same chat item. pendingData is passed on as the
        // same object. Only the options list and its entries are new, so clearing options on the
        // copy leaves the original's options untouched.
        return IMultipleOptionsItem(
            options = options.map { it.copy() },
            optionsStyle = optionsStyle,
            optionsHeader = optionsHeader,
            date = date,
            isLoading = isLoading,
            isBotItem = isBotItem,
            isHistoryItem = isHistoryItem,
            uuid = uuid,
            pendingData = pendingData
        )
    }
}
