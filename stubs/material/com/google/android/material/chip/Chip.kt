// Stand-in for com.google.android.material (Google-only AAR): Chip (a checkable compact button) and ChipGroup.
package com.google.android.material.chip

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout

open class Chip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CheckBox(context, attrs, defStyleAttr) {
    open var isCloseIconVisible: Boolean = false
    open var isCheckedIconVisible: Boolean = false
}

open class ChipGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    open var isSingleSelection: Boolean = false

    val checkedChipIds: List<Int>
        get() = (0 until childCount).map { getChildAt(it) }.filter { it is Chip && it.isChecked }.map { it.id }

    fun clearCheck() = (0 until childCount).map { getChildAt(it) }.filterIsInstance<Chip>().forEach { it.isChecked = false }
}
