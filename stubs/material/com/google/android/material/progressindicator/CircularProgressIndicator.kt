// Stand-in for com.google.android.material (Google-only AAR): CircularProgressIndicator, a determinate
// progress bar whose indicator colour can be set (the wallet transfer countdown).
package com.google.android.material.progressindicator

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar

open class CircularProgressIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    var indicatorColor: IntArray = intArrayOf()
        private set

    fun setIndicatorColor(vararg indicatorColors: Int) {
        indicatorColor = indicatorColors
        if (indicatorColors.isNotEmpty()) progressTintList = ColorStateList.valueOf(indicatorColors[0])
    }
}
