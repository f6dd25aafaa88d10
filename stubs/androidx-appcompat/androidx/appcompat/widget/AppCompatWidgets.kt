// Stand-in for androidx.appcompat:appcompat (Google-only AAR): the AppCompat widgets, which are the platform
// widgets (tinting aside); public (Context, AttributeSet) constructors let layouts inflate them.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

/**
 * app:backgroundTint is not read here, though AppCompat's text view applies it.
 */
open class AppCompatTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    TextView(context, attrs, defStyleAttr)

open class AppCompatImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr) {
    init {
        applyCompatAttributes(this, attrs)
    }
}

/** app:srcCompat, app:tint and app:backgroundTint, which the AppCompat widgets take from layouts. */
internal fun applyCompatAttributes(view: android.view.View, attrs: AttributeSet?) {
    if (attrs == null) return
    for (i in 0 until attrs.attributeCount) {
        val res = attrs.getAttributeResourceValue(i, 0)
        val raw = attrs.getAttributeValue(i)
        fun colors() = if (res != 0) view.context.getColorStateList(res)
            else raw?.let { runCatching { android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor(it)) }.getOrNull() }
        when (attrs.getAttributeName(i)) {
            "srcCompat" -> if (res != 0 && view is ImageView) view.setImageResource(res)
            "tint" -> if (view is ImageView) view.imageTintList = colors()
            "backgroundTint" -> view.backgroundTintList = colors()
        }
    }
}

open class AppCompatImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.imageButtonStyle) :
    ImageButton(context, attrs, defStyleAttr) {
    init {
        applyCompatAttributes(this, attrs)
    }
}

open class AppCompatButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.buttonStyle) :
    Button(context, attrs, defStyleAttr) {
    init {
        applyCompatAttributes(this, attrs)
    }
}

/**
 * app:backgroundTint is not read here either, though AppCompat's edit text applies it.
 */
open class AppCompatEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    EditText(context, attrs, defStyleAttr)

open class AppCompatRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.ratingBarStyle) :
    RatingBar(context, attrs, defStyleAttr)

/**
 * Extends the platform LinearLayout, while AppCompat's LinearLayoutCompat is a separate ViewGroup,
 * not a LinearLayout.
 */
open class LinearLayoutCompat @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr)

/** The platform Toolbar, under AppCompat's name. */
open class Toolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.toolbarStyle) :
    android.widget.Toolbar(context, attrs, defStyleAttr)
