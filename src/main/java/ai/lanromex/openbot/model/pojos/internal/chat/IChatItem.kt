/*
 * Base for every chat entry, sharing date, loading, bot and history flags and a random uuid by
 * default, with makeACopy left to each subclass.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import java.util.Date
import java.util.UUID

abstract class IChatItem (
    var date: Date? = null,
    var isLoading: Boolean = false,
    var isBotItem: Boolean = false,
    val isHistoryItem: Boolean = false,
    val uuid: String = UUID.randomUUID().toString(),
    var pendingData: Any? = null
    ){

    abstract fun makeACopy() : IChatItem
}
