// Stand-in for com.google.android.material (Google-only AAR): AppBarLayout, a vertical bar whose offset
// listeners hear when it is expanded (0) or collapsed (minus its height).
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class AppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun interface OnOffsetChangedListener {
        fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int)
    }

    private val listeners = mutableListOf<OnOffsetChangedListener>()
    private var offset = 0

    init {
        orientation = VERTICAL
    }

    fun addOnOffsetChangedListener(listener: OnOffsetChangedListener) {
        listeners += listener
        listener.onOffsetChanged(this, offset)
    }

    fun removeOnOffsetChangedListener(listener: OnOffsetChangedListener) { listeners -= listener }

    val totalScrollRange: Int get() = height

    @JvmOverloads
    fun setExpanded(expanded: Boolean, animate: Boolean = true) {
        offset = if (expanded) 0 else -totalScrollRange
        listeners.toList().forEach { it.onOffsetChanged(this, offset) }
    }
}

/** A FrameLayout under the app bar that holds its collapsing content and toolbar. */
open class CollapsingToolbarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.FrameLayout(context, attrs) {
    open var title: CharSequence? = null
    open var isTitleEnabled: Boolean = true
}
