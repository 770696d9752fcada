/*
 * Turns a color string into a color int, using fallbackColor when the string is null, blank or
 * unparseable; the fallback's own parse is not guarded, so it must be a valid color.
 */
package app.files

import android.graphics.Color

object ColorParser {
    fun parseColorOrDefault(color: String?, fallbackColor: String): Int {
        return if (color.isNullOrBlank()) {
            Color.parseColor(fallbackColor)
        } else {
            try {
                Color.parseColor(color)
            } catch (exception: Exception) {
                Color.parseColor(fallbackColor)
            }
        }
    }
}
