// Stand-in for com.google.android.material (Google-only AAR): MaterialButton, an AppCompatButton with a corner radius.
package com.google.android.material.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

open class MaterialButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.buttonStyle) :
    AppCompatButton(context, attrs, defStyleAttr) {
    open var cornerRadius: Int = 0
    open var strokeWidth: Int = 0
    open var iconTint: android.content.res.ColorStateList? = null
    open var strokeColor: android.content.res.ColorStateList? = null

    /** The icon drawn at the end of the text (as set; null removes it). */
    open var icon: android.graphics.drawable.Drawable? = null
        set(value) {
            field = value
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, value, null)
        }

    /** The icon drawn at the end of the text. */
    open fun setIconResource(iconResourceId: Int) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResourceId, 0)
    }
}
