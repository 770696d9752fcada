package ai.lanromex.openbot.model.pojos.internal.botsettings

/**
 * Avatar shape and size taken from the config, so the launcher view needs no whole config. size is
 * nullable because it is read from a config that may be gone by then.
 */
data class IBotDimensions(
    val shape: IBotChatWindowConfig.BotImageShape,
    val size: IBotChatWindowConfig.BotImageSize?
)
