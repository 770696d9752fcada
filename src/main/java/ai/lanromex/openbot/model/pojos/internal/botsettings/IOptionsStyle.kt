package ai.lanromex.openbot.model.pojos.internal.botsettings

/**
 * How an options item is drawn: as buttons or as a list with a header.
 */
enum class IOptionsStyle {
    /**
     * One style applies to the whole group, never to single options.
     */
    BUTTON, LIST
}
