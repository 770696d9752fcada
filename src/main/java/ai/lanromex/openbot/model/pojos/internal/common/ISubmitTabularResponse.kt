package ai.lanromex.openbot.model.pojos.internal.common

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem

/**
 * Internal data object for on submit tabular response
 */
data class ISubmitTabularResponse(
    val iTabularInfoItem: ITabularInfoItem?
)
