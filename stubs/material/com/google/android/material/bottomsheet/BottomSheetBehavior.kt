// Stand-in for com.google.android.material (Google-only AAR): BottomSheetBehavior, the state of a bottom sheet
// (expanded, collapsed, hidden...) that its callbacks hear about.
package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

open class BottomSheetBehavior<V : View> : CoordinatorLayout.Behavior<V> {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract class BottomSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, newState: Int)
        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    internal var sheet: View? = null
    private val callbacks = mutableListOf<BottomSheetCallback>()

    /**
     * A new state hides or shows the sheet at once and reports onStateChanged, but only after
     * from() has attached a view. The library instead slides the sheet and calls onSlide, which
     * never happens here, and it rejects STATE_DRAGGING and STATE_SETTLING with
     * IllegalArgumentException, which this setter stores.
     */
    var state: Int = STATE_COLLAPSED
        set(value) {
            if (value == STATE_HIDDEN && !isHideable) return
            if (field == value) return
            field = value
            sheet?.let { v ->
                v.visibility = if (value == STATE_HIDDEN) View.GONE else View.VISIBLE
                callbacks.toList().forEach { it.onStateChanged(v, value) }
            }
        }

    var peekHeight: Int = PEEK_HEIGHT_AUTO
    var isHideable: Boolean = false
    var skipCollapsed: Boolean = false
    var isDraggable: Boolean = true
    var isFitToContents: Boolean = true
    var halfExpandedRatio: Float = 0.5f
    var expandedOffset: Int = 0

    fun addBottomSheetCallback(callback: BottomSheetCallback) { callbacks += callback }

    fun removeBottomSheetCallback(callback: BottomSheetCallback) { callbacks -= callback }

    @Deprecated("Use addBottomSheetCallback")
    fun setBottomSheetCallback(callback: BottomSheetCallback?) { callbacks.clear(); callback?.let { callbacks += it } }

    override fun onAttachedToLayoutParams(params: CoordinatorLayout.LayoutParams) {}

    companion object {
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5
        const val STATE_HALF_EXPANDED = 6
        const val PEEK_HEIGHT_AUTO = -1

        @JvmStatic
        fun <V : View> from(view: V): BottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            @Suppress("UNCHECKED_CAST")
            val behavior = params.behavior as? BottomSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            behavior.sheet = view
            return behavior
        }
    }
}
