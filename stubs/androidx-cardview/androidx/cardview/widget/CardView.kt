// Stand-in for androidx.cardview:cardview (Google-only AAR): a FrameLayout drawn as a rounded, raised card
// (app:cardCornerRadius, app:cardElevation, app:cardBackgroundColor, app:contentPadding*).
package androidx.cardview.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

open class CardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val shape = GradientDrawable().apply { setColor(Color.WHITE) }

    init {
        var padding = -1
        val paddings = intArrayOf(-1, -1, -1, -1)
        if (attrs != null) {
            for (i in 0 until attrs.attributeCount) {
                when (attrs.getAttributeName(i)) {
                    "cardCornerRadius" -> shape.cornerRadius = dimension(attrs, i).toFloat()
                    "cardElevation" -> elevation = dimension(attrs, i).toFloat()
                    "cardBackgroundColor" -> color(attrs, i)?.let { shape.setColor(it) }
                    "contentPadding" -> padding = dimension(attrs, i)
                    "contentPaddingLeft" -> paddings[0] = dimension(attrs, i)
                    "contentPaddingTop" -> paddings[1] = dimension(attrs, i)
                    "contentPaddingRight" -> paddings[2] = dimension(attrs, i)
                    "contentPaddingBottom" -> paddings[3] = dimension(attrs, i)
                }
            }
        }
        background = shape
        clipToOutline = true
        if (padding >= 0 || paddings.any { it >= 0 }) {
            setPadding(paddings[0].takeIf { it >= 0 } ?: maxOf(padding, 0), paddings[1].takeIf { it >= 0 } ?: maxOf(padding, 0),
                paddings[2].takeIf { it >= 0 } ?: maxOf(padding, 0), paddings[3].takeIf { it >= 0 } ?: maxOf(padding, 0))
        }
    }

    private fun dimension(attrs: AttributeSet, i: Int): Int {
        val res = attrs.getAttributeResourceValue(i, 0)
        if (res != 0) return resources.getDimensionPixelSize(res)
        val raw = attrs.getAttributeValue(i) ?: return 0
        val number = raw.trimEnd('d', 'i', 'p', 'x', 's').toFloatOrNull() ?: return 0
        // Values in sp are scaled like dp here, without the font scale the framework applies to
        // sp.
        val unit = if (raw.endsWith("px")) TypedValue.COMPLEX_UNIT_PX else TypedValue.COMPLEX_UNIT_DIP
        return TypedValue.applyDimension(unit, number, resources.displayMetrics).toInt()
    }

    private fun color(attrs: AttributeSet, i: Int): Int? {
        val res = attrs.getAttributeResourceValue(i, 0)
        if (res != 0) return context.getColor(res)
        return attrs.getAttributeValue(i)?.let { runCatching { Color.parseColor(it) }.getOrNull() }
    }

    open var radius: Float
        get() = shape.cornerRadius
        set(value) { shape.cornerRadius = value; invalidate() }

    open var cardElevation: Float
        get() = elevation
        set(value) { elevation = value }

    open fun setCardBackgroundColor(color: Int) { shape.setColor(color) }

    open fun setCardBackgroundColor(color: ColorStateList?) { shape.color = color }

    open val cardBackgroundColor: ColorStateList get() = shape.color ?: ColorStateList.valueOf(Color.WHITE)

    /**
     * Sets the view's own padding here; CardView keeps content padding apart and ignores
     * setPadding.
     */
    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) = setPadding(left, top, right, bottom)
}
