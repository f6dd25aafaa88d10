/*
 * Turns an optional colour string into a Compose colour, returning null when the value is null or
 * cannot be parsed.
 */
package app.deliverydate.ui

import androidx.compose.ui.graphics.Color

internal object ColorParser : (String?) -> Color? {
    override fun invoke(value: String?): Color? = value?.let {
        try {
            Color(android.graphics.Color.parseColor(it))
        } catch (e: Exception) {
            null
        }
    }
}
