// Stand-in for androidx.compose.ui:ui (Android AAR): AbstractComposeView, the Android view that hosts a
// composition. It hands on to JetBrains' Compose desktop: the content runs in a ComposeSceneHost at
// the view's size and density, is drawn through Skia into a bitmap that onDraw paints, and gets the
// view's touches, keys and text input. Android views placed by AndroidView are its children.
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Constraints

abstract class AbstractComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    init {
        setWillNotDraw(false)
        isFocusable = true
        isFocusableInTouchMode = true
        clipChildren = false
    }

    @Composable
    abstract fun Content()

    protected open val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = true

    internal var host: ComposeSceneHost? = null
        private set

    /** Android views shown by AndroidView, with their bounds in this view. */
    internal val interopBounds = HashMap<View, android.graphics.Rect>()

    private var disposeViewCompositionStrategy: (() -> Unit)? =
        ViewCompositionStrategy.Default.installFor(this)

    val hasComposition: Boolean
        get() = host != null

    /** The composition's semantics trees (the root for accessibility and tests, as on Android). */
    val semanticsOwners: List<androidx.compose.ui.semantics.SemanticsOwner>
        get() = host?.semanticsOwners.orEmpty()

    fun setViewCompositionStrategy(strategy: ViewCompositionStrategy) {
        disposeViewCompositionStrategy?.invoke()
        disposeViewCompositionStrategy = strategy.installFor(this)
    }

    /** Composes the content now; the view must be attached to a window. */
    fun createComposition() {
        check(isAttachedToWindow) { "createComposition requires the ComposeView to be attached to a window" }
        ensureCompositionCreated()
    }

    fun disposeComposition() {
        host?.close()
        host = null
    }

    internal fun ensureCompositionCreated() {
        if (host == null) {
            host = ComposeSceneHost(this) { Content() }
            requestLayout()
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (shouldCreateCompositionOnAttachedToWindow) ensureCompositionCreated()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        host?.onConfigurationChanged(newConfig)
    }

    /**
     * Without a composition this measures to the exact spec size, or else 0, and composes nothing,
     * whereas Android's AbstractComposeView creates its composition when it is measured.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val host = host
        if (host == null) {
            setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec).takeIf { MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY } ?: 0,
                MeasureSpec.getSize(heightMeasureSpec).takeIf { MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY } ?: 0,
            )
            return
        }
        // Padding is not taken off here or in onLayout, so the content gets the whole view from
        // its top left corner; Android's AbstractComposeView insets its content by the padding.
        val size = host.measureContent(constraintsOf(widthMeasureSpec, heightMeasureSpec))
        setMeasuredDimension(
            resolveSize(size.width, widthMeasureSpec),
            resolveSize(size.height, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        host?.layout(r - l, b - t)
        layoutInteropViews()
    }

    internal fun layoutInteropViews() {
        for ((child, bounds) in interopBounds) {
            child.measure(
                MeasureSpec.makeMeasureSpec(bounds.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bounds.height(), MeasureSpec.EXACTLY),
            )
            child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = host?.render() ?: return
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val host = host ?: return super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_DOWN && isFocusableInTouchMode) requestFocus()
        host.sendTouchEvent(event)
        return true
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        host?.sendKeyEvent(event) == true || super.dispatchKeyEvent(event)

    override fun onCheckIsTextEditor(): Boolean = host?.isEditingText == true

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? =
        host?.createInputConnection(outAttrs)

    private fun constraintsOf(widthSpec: Int, heightSpec: Int): Constraints {
        fun range(spec: Int): Pair<Int, Int> {
            val size = MeasureSpec.getSize(spec)
            return when (MeasureSpec.getMode(spec)) {
                MeasureSpec.EXACTLY -> size to size
                MeasureSpec.AT_MOST -> 0 to size
                else -> 0 to Constraints.Infinity
            }
        }
        val (minWidth, maxWidth) = range(widthSpec)
        val (minHeight, maxHeight) = range(heightSpec)
        return Constraints(minWidth, maxWidth, minHeight, maxHeight)
    }
}
