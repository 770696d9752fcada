package ai.lanromex.openbot.model.pojos.internal.botsettings

/**
 * Where the quick menu opens: a bottom list, a bottom grid, or the side drawer (RIGHT).
 */
enum class IQuickMenuPosition {
    /**
     * LIST and BOTTOM both open from the bottom; only RIGHT uses the drawer.
     */
    LIST, BOTTOM, RIGHT
}
