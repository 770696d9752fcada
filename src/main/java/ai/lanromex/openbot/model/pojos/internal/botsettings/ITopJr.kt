package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A top journey offered with the greeting; it is the option's object, so a tap sends newTopic as
 * the journey and topic as the button text.
 */
@Parcelize
data class ITopJr(
    val intId: String?,
    val newTag: Boolean?,
    val newTopic: String?,
    val responseId: String?,
    val topic: String?,
    val topicNo: String?
) : Parcelable
