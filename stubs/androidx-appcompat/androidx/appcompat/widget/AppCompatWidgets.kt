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

open class AppCompatTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    TextView(context, attrs, defStyleAttr)

open class AppCompatImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr)

open class AppCompatImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.imageButtonStyle) :
    ImageButton(context, attrs, defStyleAttr)

open class AppCompatButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.buttonStyle) :
    Button(context, attrs, defStyleAttr)

open class AppCompatEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    EditText(context, attrs, defStyleAttr)

open class AppCompatRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.ratingBarStyle) :
    RatingBar(context, attrs, defStyleAttr)

open class LinearLayoutCompat @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr)

/** The platform Toolbar, under AppCompat's name. */
open class Toolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.toolbarStyle) :
    android.widget.Toolbar(context, attrs, defStyleAttr)
