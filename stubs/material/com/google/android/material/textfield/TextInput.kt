// Stand-in for com.google.android.material (Google-only AAR): TextInputLayout (its EditText with a hint and an
// error line under it) and TextInputEditText.
package com.google.android.material.textfield

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText

open class TextInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyleAttr)

open class TextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val errorView = TextView(context).apply {
        setTextColor(Color.rgb(0xB0, 0x00, 0x20))
        visibility = View.GONE
    }

    init {
        orientation = VERTICAL
    }

    val editText: EditText? get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is EditText } as EditText?

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is EditText) {
            super.addView(child, if (index < 0) childCount - (if (errorView.parent === this) 1 else 0) else index, params)
            if (pendingHint != null) child.hint = pendingHint
            if (errorView.parent == null) super.addView(errorView, -1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        } else {
            super.addView(child, index, params)
        }
    }

    private var pendingHint: CharSequence? = null

    var hint: CharSequence?
        get() = editText?.hint ?: pendingHint
        set(value) { pendingHint = value; editText?.hint = value }

    var isHintEnabled: Boolean = true

    var isErrorEnabled: Boolean = false
        set(value) { field = value; if (!value) { errorView.text = null; errorView.visibility = View.GONE } }

    var error: CharSequence?
        get() = if (isErrorEnabled && errorView.visibility == View.VISIBLE) errorView.text else null
        set(value) {
            if (value.isNullOrEmpty()) {
                errorView.text = null
                errorView.visibility = View.GONE
            } else {
                isErrorEnabled = true
                errorView.text = value
                errorView.visibility = View.VISIBLE
                if (errorView.parent == null) super.addView(errorView, -1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
        }

    var helperText: CharSequence? = null
}
