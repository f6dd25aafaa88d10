package com.velrerel.basemodule.superapp

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Calls onScrollChange with the vertical scroll offset divided by 1.5 whenever it differs from the
 * fixed startOffset by at least 5. For example, with startOffset 0, offsets of 6 px (4.0) and 9 px
 * (6.0) give no call and 6.0 respectively.
 */
inline fun RecyclerView.addScrollChangeListener(startOffset: Float, crossinline onScrollChange: (Float) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val newOffset = recyclerView.computeVerticalScrollOffset() / 1.5
            if (abs(startOffset - newOffset) >= 5) {
                onScrollChange.invoke((newOffset).toFloat())
            }
        }
    })
}
