/*
 * An ImageSpan that draws an image resource inline in text and holds its drawable only through a
 * weak reference, so the drawable can be collected and reloaded on demand. Both getSize and draw
 * fetch it through loadDrawable. getSize keeps the line's font metrics and reports the drawable's
 * right bound as its width. draw shifts the drawable vertically against those metrics.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

import java.lang.ref.WeakReference

class WeakDrawableSpan(
    context: Context,
    resourceId: Int,
) : ImageSpan(context, resourceId) {

    private var drawableRef: WeakReference<Drawable>? = null

    private fun loadDrawable(): Drawable? {
        // A reference that was never set and one already cleared both fall through to getDrawable,
        // and the new result is cached again.
        var drawable = drawableRef?.get()
        if (drawable == null) {
            drawable = getDrawable()
            drawableRef = WeakReference(drawable)
        }
        return drawable
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = loadDrawable()!!
        canvas.save()

        // Example: bottom 50, bounds.bottom 40, height 40, ascent -30 and descent 10 give (40 - 10
        // - 30) / 2 = 0, so the drawable is moved down by 10.
        val drawableHeight = drawable.intrinsicHeight
        val fontAscent = paint.fontMetricsInt.ascent
        val fontDescent = paint.fontMetricsInt.descent

        // Shift the drawable so it sits centred between the font's ascent and descent
        canvas.translate(x, (bottom - drawable.bounds.bottom + (drawableHeight - fontDescent + fontAscent) / 2).toFloat())

        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val drawable = loadDrawable()!!
        val rect = drawable.bounds

        if (fm != null) {
            // Copies the paint's own metrics, so the span never makes the line taller than the
            // text.
            fm.ascent = paint.fontMetricsInt.ascent
            fm.descent = paint.fontMetricsInt.descent
            fm.top = paint.fontMetricsInt.top
            fm.bottom = paint.fontMetricsInt.bottom
        }

        return rect.right
    }
}
