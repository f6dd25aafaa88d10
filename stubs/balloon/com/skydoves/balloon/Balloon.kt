// Stand-in for com.github.skydoves:balloon (an AAR whose popup needs its own layouts and window
// manager): the tooltip builder and the tooltip it builds, keeping what was set on it and whether
// it shows. Only the members that the app's files call.
package com.skydoves.balloon

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.overlay.BalloonOverlayShape

class Balloon private constructor(val builder: Builder) {

    var isShowing: Boolean = false
        private set

    fun dismiss() {
        if (!isShowing) return
        isShowing = false
        builder.onBalloonDismissListener?.invoke()
        relay?.let { (next, anchor) -> next.showAlignBottom(anchor) }
    }

    /** The next balloon, shown at its anchor once this one is dismissed; returned, so a chain hangs off it. */
    private var relay: Pair<Balloon, android.view.View>? = null
    fun relayShowAlign(align: Enum<*>, next: Balloon, anchor: android.view.View): Balloon = next.also { relay = it to anchor }

    /** The balloon's own view, inflated from the layout it was built with. */
    private val content: android.view.View by lazy {
        android.view.LayoutInflater.from(builder.context).inflate(builder.layoutRes, null)
    }

    fun getContentView(): android.view.View = content

    fun showAlignTop(anchor: android.view.View) { if (anchor.isAttachedToWindow) isShowing = true }

    fun showAlignBottom(anchor: android.view.View) { if (anchor.isAttachedToWindow) isShowing = true }

    fun setOnBalloonDismissListener(block: () -> Unit) { builder.onBalloonDismissListener = block }

    class Builder(val context: Context) {
        var layoutRes: Int = 0
        var text: CharSequence = ""
        var textColor: Int = 0
        var backgroundColorResource: Int = 0
        var widthRatio: Float = 0f
        var height: Int = Int.MIN_VALUE
        var paddingHorizontal: Int = 0
        var paddingVertical: Int = 0
        var margin: Int = 0
        var elevation: Int = 0
        var arrowSize: Int = 0
        var arrowPosition: Float = 0.5f
        var arrowPositionRules: ArrowPositionRules = ArrowPositionRules.ALIGN_BALLOON
        var cornerRadius: Float = 0f
        var isVisibleOverlay: Boolean = false
        var overlayShape: BalloonOverlayShape? = null
        var dismissWhenTouchOutside: Boolean = true
        var dismissWhenClicked: Boolean = false
        var lifecycleOwner: LifecycleOwner? = null
        var onBalloonDismissListener: (() -> Unit)? = null

        fun setLayout(layoutRes: Int) = apply { this.layoutRes = layoutRes }
        fun setText(value: CharSequence) = apply { text = value }
        fun setTextResource(value: Int) = apply { text = context.getString(value) }
        fun setTextColor(value: Int) = apply { textColor = value }
        fun setBackgroundColorResource(value: Int) = apply { backgroundColorResource = value }
        fun setWidthRatio(value: Float) = apply { widthRatio = value }
        fun setHeight(value: Int) = apply { height = value }
        fun setPaddingHorizontal(value: Int) = apply { paddingHorizontal = value }
        fun setPaddingVertical(value: Int) = apply { paddingVertical = value }
        fun setMargin(value: Int) = apply { margin = value }
        fun setElevation(value: Int) = apply { elevation = value }
        fun setArrowSize(value: Int) = apply { arrowSize = value }
        fun setArrowPosition(value: Float) = apply { arrowPosition = value }
        fun setArrowPositionRules(value: ArrowPositionRules) = apply { arrowPositionRules = value }
        fun setCornerRadius(value: Float) = apply { cornerRadius = value }
        fun setIsVisibleOverlay(value: Boolean) = apply { isVisibleOverlay = value }
        fun setOverlayShape(value: BalloonOverlayShape) = apply { overlayShape = value }
        fun setDismissWhenTouchOutside(value: Boolean) = apply { dismissWhenTouchOutside = value }
        fun setDismissWhenClicked(value: Boolean) = apply { dismissWhenClicked = value }
        fun setLifecycleOwner(value: LifecycleOwner?) = apply { lifecycleOwner = value }
        fun setOnBalloonDismissListener(block: () -> Unit) = apply { onBalloonDismissListener = block }        var backgroundColor: Int = 0
        var width: Int = Int.MIN_VALUE
        var paddingLeft: Int = 0
        var paddingRight: Int = 0
        var overlayColorResource: Int = 0
        var shadowColorResource: Int = 0
        var arrowOrientation: ArrowOrientation = ArrowOrientation.BOTTOM
        var dismissWhenOverlayClicked: Boolean = false
        var onBalloonClickListener: (() -> Unit)? = null
        fun setBackgroundColor(value: Int) = apply { backgroundColor = value }
        fun setWidth(value: Int) = apply { width = value }
        fun setPaddingLeft(value: Int) = apply { paddingLeft = value }
        fun setPaddingRight(value: Int) = apply { paddingRight = value }
        fun setOverlayColorResource(value: Int) = apply { overlayColorResource = value }
        fun setShadowColorResource(value: Int) = apply { shadowColorResource = value }
        fun setArrowOrientation(value: ArrowOrientation) = apply { arrowOrientation = value }
        fun setDismissWhenOverlayClicked(value: Boolean) = apply { dismissWhenOverlayClicked = value }
        fun setOnBalloonClickListener(block: () -> Unit) = apply { onBalloonClickListener = block }

        /** The name under which the real balloon counts how often it was shown; kept as set. */
        var preferenceName: String? = null
        fun setPreferenceName(value: String) = apply { preferenceName = value }
        fun build(): Balloon = Balloon(this)

        /** What the app sets that the stand-in only keeps, by the setting's name. */
        val settings = mutableMapOf<String, Any?>()
        private fun keep(name: String, value: Any?) = apply { settings[name] = value }
        fun setMarginTop(value: Int) = keep("marginTop", value)
        fun setMarginBottom(value: Int) = keep("marginBottom", value)
        fun setMinWidthRatio(value: Float) = keep("minWidthRatio", value)
        fun setMaxWidthRatio(value: Float) = keep("maxWidthRatio", value)
        /** The app's round-rect overlay shape (two radii), kept as given. */
        fun setOverlayShape(value: Any) = keep("overlayShape", value)
        fun setOverlayColor(value: Int) = keep("overlayColor", value)
        fun setOverlayPadding(value: Float) = keep("overlayPadding", value)
    }
}

/** Where the arrow is placed: along the balloon or pointing at the anchor. */
enum class ArrowPositionRules { ALIGN_BALLOON, ALIGN_ANCHOR }

/** The side of the balloon the arrow is drawn on. */
enum class ArrowOrientation { TOP, BOTTOM, START, END }
