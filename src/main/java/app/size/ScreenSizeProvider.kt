/*
 * Supplies a square size whose side is the display's longer edge, so the result does not depend on
 * orientation.
 */
package app.size

import android.content.Context

class ScreenSizeProvider(private val context: Context) : SizeProvider {
    override suspend fun size(): Size2 {
        val displayMetrics = context.resources.displayMetrics
        // For example, a 1080 by 2400 display gives 2400 for both width and height.
        val dimension = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels).px
        return Size2(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ScreenSizeProvider && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
