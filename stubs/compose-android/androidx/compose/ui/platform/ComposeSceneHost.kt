// Stand-in for androidx.compose.ui:ui (Android AAR): the part of AndroidComposeView that runs one
// composition for an AbstractComposeView. It hands on to Compose desktop's CanvasLayersComposeScene:
// frames run on the main looper when state or layout changes, the scene is drawn through Skia into
// an Android bitmap, touches go in as touch pointers, and text input goes to the focused text field.
@file:OptIn(InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package androidx.compose.ui.platform

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asComposeCanvas
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.scene.CanvasLayersComposeScene
import androidx.compose.ui.scene.ComposeScenePointer
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigationevent.NavigationEventDispatcherOwner
import androidx.savedstate.SavedStateRegistryOwner
import java.awt.AWTEvent
import java.awt.EventQueue
import java.awt.Toolkit
import java.awt.event.InvocationEvent
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.ImageInfo
import org.jetbrains.skia.Surface

internal class ComposeSceneHost(
    private val view: AbstractComposeView,
    content: @Composable () -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var closed = false
    private val frameScheduled = java.util.concurrent.atomic.AtomicBoolean(false)
    private var lastFrameTime = -1L
    private var framesAtSameTime = 0
    private var bitmap: Bitmap? = null
    private var surface: Surface? = null
    private var drawDirty = true
    private val frameRunnable = Runnable { doFrame() }
    @Volatile private var frameDelayed = false
    @Volatile private var inFrame = false
    private val configuration = mutableStateOf(Configuration(view.resources.configuration))

    private val frameRecomposer = FrameRecomposer(Dispatchers.Main) { scheduleFrame() }
    /** The view's laid-out size, as state: a dialog reads it when it composes, before the first layout. */
    private val viewSize = mutableStateOf(IntSize.Zero)
    private val windowInfo = object : WindowInfo {
        // Counts the window as focused whenever the view is attached, even without window focus,
        // while Android's compose view follows hasWindowFocus alone.
        override val isWindowFocused: Boolean get() = view.hasWindowFocus() || view.isAttachedToWindow
        override val containerSize: IntSize get() = viewSize.value
    }
    private var textRequest: PlatformTextInputMethodRequest? = null

    private val platformContext = object : PlatformContext {
        override val windowInfo: WindowInfo get() = this@ComposeSceneHost.windowInfo
        // Input mode stays Touch and a request for Keyboard mode returns false, whereas Android's
        // compose view switches to Keyboard mode on key input.
        override val inputModeManager: InputModeManager = object : InputModeManager {
            override val inputMode: InputMode get() = InputMode.Touch
            override fun requestInputMode(inputMode: InputMode) = inputMode == InputMode.Touch
        }
        override val architectureComponentsOwner: PlatformArchitectureComponentsOwner =
            HostOwners(view.context)

        override suspend fun startInputMethod(request: PlatformTextInputMethodRequest): Nothing {
            textRequest = request
            try {
                awaitCancellation()
            } finally {
                if (textRequest === request) textRequest = null
            }
        }

        override fun requestFocus(): Boolean = view.requestFocus()

        override val semanticsOwnerListener = object : PlatformContext.SemanticsOwnerListener {
            override fun onSemanticsOwnerAppended(semanticsOwner: SemanticsOwner) { semanticsOwners += semanticsOwner }
            override fun onSemanticsOwnerRemoved(semanticsOwner: SemanticsOwner) { semanticsOwners -= semanticsOwner }
            // Semantics changes are dropped here, so no accessibility events follow them as they
            // do from Android's compose view.
            override fun onSemanticsChange(semanticsOwner: SemanticsOwner) = Unit
            override fun onLayoutChange(semanticsOwner: SemanticsOwner, semanticsNodeId: Int) = Unit
        }
    }

    /** The scene's semantics trees, as Android's compose view hands them to accessibility and tests. */
    val semanticsOwners = mutableListOf<SemanticsOwner>()

    private val scene = CanvasLayersComposeScene(
        frameRecomposer = frameRecomposer,
        density = densityOf(view.context),
        layoutDirection = if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr,
        size = null,
        platformContext = platformContext,
        invalidateLayout = { scheduleFrame() },
        invalidateDraw = { drawDirty = true; scheduleFrame() },
    )

    /** A state change made outside a frame (by a view model, a callback, a test) is urgent. */
    private val writeObserver = Snapshot.registerGlobalWriteObserver { scheduleFrame(urgent = !inFrame) }

    init {
        MainLooperEventQueue.install()
        scene.setContent {
            CompositionLocalProvider(
                LocalContext provides view.context,
                LocalView provides view,
                LocalConfiguration provides configuration.value,
            ) {
                content()
            }
        }
    }

    val isEditingText: Boolean get() = textRequest != null

    fun onConfigurationChanged(newConfig: Configuration) {
        configuration.value = Configuration(newConfig)
        scene.density = densityOf(view.context)
    }

    fun measureContent(constraints: Constraints): IntSize {
        Snapshot.sendApplyNotifications()
        frameRecomposer.performFrame(frameTime())
        return scene.measureContent(constraints)
    }

    fun layout(width: Int, height: Int) {
        val size = IntSize(width, height)
        viewSize.value = size
        if (scene.size != size) scene.size = size
        scene.measureAndLayout()
        drawDirty = true
    }

    /** Draws the scene at the view's size into a bitmap that the view paints. */
    fun render(): Bitmap? {
        flushPendingFrame()
        val width = view.width
        val height = view.height
        if (width <= 0 || height <= 0) return null
        var bitmap = bitmap
        var surface = surface
        if (bitmap == null || surface == null || bitmap.width != width || bitmap.height != height) {
            surface?.close()
            surface = Surface.makeRasterN32Premul(width, height)
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            this.surface = surface
            this.bitmap = bitmap
            drawDirty = true
        }
        if (drawDirty) {
            drawDirty = false
            scene.measureAndLayout()
            surface.canvas.clear(0)
            scene.draw(surface.canvas.asComposeCanvas())
            val info = ImageInfo(width, height, ColorType.BGRA_8888, ColorAlphaType.UNPREMUL)
            val pixels = org.jetbrains.skia.Bitmap().use { skiaBitmap ->
                skiaBitmap.allocPixels(info)
                surface.makeImageSnapshot().use { it.readPixels(skiaBitmap, 0, 0) }
                skiaBitmap.readPixels(info, width * 4, 0, 0)
            } ?: return bitmap
            val colors = IntArray(width * height)
            ByteBuffer.wrap(pixels).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(colors)
            bitmap.setPixels(colors, 0, width, 0, 0, width, height)
        }
        return bitmap
    }

    fun sendTouchEvent(event: MotionEvent) {
        flushPendingFrame()
        framesAtSameTime = 0
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_CANCEL) {
            scene.cancelPointerInput()
            scheduleFrame()
            return
        }
        val type = when (action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> PointerEventType.Press
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> PointerEventType.Release
            MotionEvent.ACTION_MOVE -> PointerEventType.Move
            else -> return
        }
        val released = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
        // Every pointer goes in as a touch whatever its tool type, while Android's compose view
        // reports mouse, stylus and eraser pointers by their own types.
        val pointers = (0 until event.pointerCount).map { index ->
            ComposeScenePointer(
                id = PointerId(event.getPointerId(index).toLong()),
                position = Offset(event.getX(index), event.getY(index)),
                pressed = !(released && index == event.actionIndex),
                type = PointerType.Touch,
            )
        }
        scene.sendPointerEvent(
            eventType = type,
            pointers = pointers,
            timeMillis = event.eventTime,
            nativeEvent = event,
        )
        scheduleFrame()
    }

    /** Typed keys go to the focused text field as text, deletion or its IME action. */
    fun sendKeyEvent(event: KeyEvent): Boolean {
        flushPendingFrame()
        framesAtSameTime = 0
        // Keys reach only a focused text field and never the scene, so Modifier.onKeyEvent
        // handlers and key-driven focus moves get none of them, unlike on Android.
        val request = textRequest ?: return false
        if (event.action != KeyEvent.ACTION_DOWN) return event.keyCode != KeyEvent.KEYCODE_BACK
        when (event.keyCode) {
            KeyEvent.KEYCODE_DEL -> request.editText { deleteSurroundingTextInCodePoints(1, 0) }
            // Enter always runs the IME action and never adds a line break, even in a multi-line
            // field, where Android's text fields insert one.
            KeyEvent.KEYCODE_ENTER -> request.onImeAction?.invoke(request.imeOptions.imeAction)
            KeyEvent.KEYCODE_BACK -> return false
            else -> {
                val char = event.unicodeChar
                if (char == 0) return false
                request.editText { commitText(String(Character.toChars(char)), 1) }
            }
        }
        scheduleFrame()
        return true
    }

    fun createInputConnection(outAttrs: EditorInfo): InputConnection? {
        val request = textRequest ?: return null
        // Only the IME action is written into outAttrs, while Android's compose view also fills in
        // the keyboard type, capitalization, and initial text and selection.
        outAttrs.imeOptions = when (request.imeOptions.imeAction) {
            ImeAction.Done -> EditorInfo.IME_ACTION_DONE
            ImeAction.Go -> EditorInfo.IME_ACTION_GO
            ImeAction.Next -> EditorInfo.IME_ACTION_NEXT
            ImeAction.Search -> EditorInfo.IME_ACTION_SEARCH
            ImeAction.Send -> EditorInfo.IME_ACTION_SEND
            else -> EditorInfo.IME_ACTION_UNSPECIFIED
        }
        return object : BaseInputConnection(view, false) {
            override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean =
                edit { commitText(text, newCursorPosition) }

            override fun setComposingText(text: CharSequence, newCursorPosition: Int): Boolean =
                edit { setComposingText(text, newCursorPosition) }

            override fun finishComposingText(): Boolean = edit { finishComposingText() }

            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean =
                edit { deleteSurroundingTextInCodePoints(beforeLength, afterLength) }

            override fun setSelection(start: Int, end: Int): Boolean = edit { setSelection(start, end) }

            /**
             * The editorAction the IME sends is ignored and the request's own IME action runs
             * instead, while Android's compose view maps the code it receives.
             */
            override fun performEditorAction(editorAction: Int): Boolean {
                val current = textRequest ?: return false
                current.onImeAction?.invoke(current.imeOptions.imeAction)
                scheduleFrame()
                return true
            }

            override fun sendKeyEvent(event: KeyEvent): Boolean = this@ComposeSceneHost.sendKeyEvent(event)

            private fun edit(block: androidx.compose.ui.text.input.TextEditingScope.() -> Unit): Boolean {
                flushPendingFrame()
                framesAtSameTime = 0
                val current = textRequest ?: return false
                current.editText(block)
                scheduleFrame()
                return true
            }
        }
    }

    fun close() {
        if (closed) return
        closed = true
        handler.removeCallbacks(frameRunnable)
        writeObserver.dispose()
        scene.close()
        frameRecomposer.close()
        surface?.close()
        surface = null
    }

    /**
     * Runs a frame that is waiting, so that input and drawing meet the composition as the last
     * state change left it (under a paused test clock a waiting frame would otherwise wait for
     * the clock to move).
     */
    private fun flushPendingFrame() {
        if (frameScheduled.get()) {
            handler.removeCallbacks(frameRunnable)
            doFrame()
        }
    }

    private fun doFrame() {
        frameScheduled.set(false)
        frameDelayed = false
        if (closed) return
        val time = frameTime()
        framesAtSameTime = if (time == lastFrameTime) framesAtSameTime + 1 else 0
        lastFrameTime = time
        inFrame = true
        try {
            frameRecomposer.performFrame(time)
            if (view.isLaidOut && scene.size != null) scene.measureAndLayout()
        } finally {
            inFrame = false
        }
        view.layoutInteropViews()
        drawDirty = true
        view.invalidate()
    }

    /**
     * Runs a frame on the main looper. Frames come at once; frames that keep coming at the same
     * clock time (an endless animation under a paused test clock) wait a frame's time, unless an
     * urgent state change asks for one.
     */
    private fun scheduleFrame(urgent: Boolean = false) {
        if (closed) return
        val sameTime = frameTime() == lastFrameTime
        val delay = if (sameTime && framesAtSameTime >= (if (urgent) URGENT_SAME_TIME_FRAMES else SAME_TIME_FRAMES)) FRAME_MILLIS else 0L
        if (!frameScheduled.compareAndSet(false, true)) {
            if (!frameDelayed || delay > 0L) return
            handler.removeCallbacks(frameRunnable)
        }
        frameDelayed = delay > 0L
        handler.postDelayed(frameRunnable, delay)
    }

    private fun frameTime(): Long = SystemClock.uptimeMillis() * 1_000_000L

    private companion object {
        const val FRAME_MILLIS = 16L
        const val SAME_TIME_FRAMES = 8
        const val URGENT_SAME_TIME_FRAMES = 200

        fun densityOf(context: Context) = Density(
            context.resources.displayMetrics.density,
            context.resources.configuration.fontScale,
        )
    }
}

/**
 * Compose desktop posts its delayed work (the layout rects' callbacks, which also compact the rect
 * list) to the AWT event thread. Here the UI thread is Android's main looper, as on a phone, so that
 * work is handed on to it: run on the AWT thread beside a frame, it tore the list the frame wrote.
 */
private object MainLooperEventQueue : EventQueue() {
    init {
        Toolkit.getDefaultToolkit().systemEventQueue.push(this)
    }

    fun install() = Unit

    override fun dispatchEvent(event: AWTEvent) {
        if (event is InvocationEvent) Handler(Looper.getMainLooper()).post { event.dispatch() } else super.dispatchEvent(event)
    }
}

/** The lifecycle, view model store and saved state of the activity that holds the view. */
private class HostOwners(context: Context) : PlatformArchitectureComponentsOwner {
    /**
     * When no context in the wrapper chain is a lifecycle owner, a fallback held at RESUMED stands
     * in, whereas Android's compose view takes its owners from the view tree and throws when it
     * finds no lifecycle owner.
     */
    private val fallback = DefaultArchitectureComponentsOwner().also {
        it.setLifecycleState(Lifecycle.State.RESUMED)
    }
    private val contexts = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.toList()
    override val lifecycleOwner: LifecycleOwner =
        contexts.firstNotNullOfOrNull { it as? LifecycleOwner } ?: fallback
    override val navigationEventDispatcherOwner: NavigationEventDispatcherOwner =
        contexts.firstNotNullOfOrNull { it as? NavigationEventDispatcherOwner } ?: fallback
    override val viewModelStoreOwner: ViewModelStoreOwner? =
        contexts.firstNotNullOfOrNull { it as? ViewModelStoreOwner } ?: fallback
    override val savedStateRegistryOwner: SavedStateRegistryOwner =
        contexts.firstNotNullOfOrNull { it as? SavedStateRegistryOwner } ?: fallback
}
