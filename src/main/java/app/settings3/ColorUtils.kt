/*
 * Parses a color string and returns the given default when parsing throws.
 */
package app.settings3

import android.graphics.Color

fun parseColorOrDefault(colorCode: String, defaultColor: Int): Int {
    return try {
        Color.parseColor(colorCode)
    } catch (e: Exception) {
        defaultColor
    }
}
