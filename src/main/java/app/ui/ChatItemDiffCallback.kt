/*
 * Compares two snapshots of chat items for DiffUtil. Items are matched by uuid. A matched pair
 * counts as unchanged only when uuid, pending data, voice-playing state and full equality all
 * agree.
 */
package app.ui

import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem

import androidx.recyclerview.widget.DiffUtil

class ChatItemDiffCallback(
    private val oldItems: List<IChatItem>,
    private val newItems: List<IChatItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].uuid == newItems[newItemPosition].uuid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        val uuidCheck = oldItem.uuid == newItem.uuid
        // If the old pending data exists, it decides the result. Otherwise a non-null new value is
        // compared with null, which gives false, and two nulls count as equal.
        val pendingCheck =
            oldItem.pendingData?.equals(newItem.pendingData) ?: newItem.pendingData?.equals(
                oldItem.pendingData
            ) ?: true
        // True means the playing flag differs. Only two message items or two messages items are
        // compared; any other pairing gives false.
        val voicePlayingCheck = if (oldItem is IMessageItem && newItem is IMessageItem) {
            oldItem.isVoicePlaying != newItem.isVoicePlaying
        } else if (oldItem is IMessagesItem && newItem is IMessagesItem) {
            oldItem.isVoicePlaying != newItem.isVoicePlaying
        } else {
            false
        }
        val objEquals = oldItem == newItem
        if (oldItem is ITabularInfoItem && newItem is ITabularInfoItem) {
            // The result of this comparison is not used
            oldItem == newItem
        }
        // A changed voice-playing flag alone is enough to mark the row's contents as changed.
        return uuidCheck && !voicePlayingCheck && pendingCheck && objEquals
    }
}
