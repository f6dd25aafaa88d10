/*
 * A span that draws and measures text in a supplied Typeface. Where the paint's previous style
 * asked for bold or italic and the new typeface lacks it, it fakes that style with fake-bold or a
 * -0.25 skew.
 */
package app.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class FontSpan(family: String?, private val newType: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyTypefaceStyle(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypefaceStyle(paint, newType)
    }

    companion object {
        // Fakes the bold/italic style the new typeface lacks, then applies it
        private fun applyTypefaceStyle(paint: Paint?, typeface: Typeface) {
            paint ?: return

            val oldStyle = paint.typeface?.style ?: 0
            // Example: an old style of BOLD|ITALIC with a BOLD-only typeface leaves ITALIC, so
            // only the skew is faked.
            val fakeStyle = oldStyle and typeface.style.inv()

            if ((fakeStyle and Typeface.BOLD) != 0) {
                paint.isFakeBoldText = true
            }
            if ((fakeStyle and Typeface.ITALIC) != 0) {
                paint.textSkewX = -0.25f
            }

            paint.typeface = typeface
        }
    }
}
