// Stand-in for com.google.android.material (Google-only AAR): Snackbar, a message bar (text and an optional action)
// put at the bottom of the nearest CoordinatorLayout or content view, dismissed after its duration.
package com.google.android.material.snackbar

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.R

class Snackbar private constructor(private val parent: ViewGroup, text: CharSequence, private var duration: Int) {

    open class SnackbarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)

    abstract class Callback {
        open fun onShown(sb: Snackbar) {}
        open fun onDismissed(transientBottomBar: Snackbar, event: Int) {}
    }

    val view: SnackbarLayout = SnackbarLayout(parent.context).apply {
        orientation = LinearLayout.HORIZONTAL
        setBackgroundColor(Color.rgb(0x32, 0x32, 0x32))
        gravity = Gravity.CENTER_VERTICAL
    }
    private val textView = TextView(parent.context).apply {
        id = R.id.snackbar_text
        setTextColor(Color.WHITE)
        this.text = text
    }
    private val actionView = Button(parent.context).apply {
        id = R.id.snackbar_action
        visibility = View.GONE
    }
    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = mutableListOf<Callback>()
    private val hideRunnable = Runnable { dispatchDismiss(DISMISS_EVENT_TIMEOUT) }

    init {
        view.addView(textView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        view.addView(actionView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    val isShown: Boolean get() = view.parent != null

    fun setText(message: CharSequence): Snackbar = apply { textView.text = message }

    fun setText(resId: Int): Snackbar = setText(parent.context.getText(resId))

    fun setAction(text: CharSequence?, listener: View.OnClickListener?): Snackbar = apply {
        if (text.isNullOrEmpty() || listener == null) {
            actionView.visibility = View.GONE
            actionView.setOnClickListener(null)
        } else {
            actionView.visibility = View.VISIBLE
            actionView.text = text
            actionView.setOnClickListener { v -> listener.onClick(v); dispatchDismiss(DISMISS_EVENT_ACTION) }
        }
    }

    fun setAction(resId: Int, listener: View.OnClickListener?): Snackbar = setAction(parent.context.getText(resId), listener)

    fun setActionTextColor(color: Int): Snackbar = apply { actionView.setTextColor(color) }

    fun setTextColor(color: Int): Snackbar = apply { textView.setTextColor(color) }

    fun setActionTextColor(colors: android.content.res.ColorStateList?): Snackbar = apply { colors?.let { actionView.setTextColor(it) } }

    fun setBackgroundTint(color: Int): Snackbar = apply { view.setBackgroundColor(color) }

    fun setDuration(duration: Int): Snackbar = apply { this.duration = duration }

    fun setBackgroundTintList(tint: android.content.res.ColorStateList?): Snackbar = apply { view.backgroundTintList = tint }

    fun setTextColor(colors: android.content.res.ColorStateList?): Snackbar = apply { colors?.let { textView.setTextColor(it) } }

    fun setTextMaxLines(maxLines: Int): Snackbar = apply { textView.maxLines = maxLines }

    fun getDuration(): Int = duration

    fun addCallback(callback: Callback): Snackbar = apply { callbacks += callback }

    fun removeCallback(callback: Callback): Snackbar = apply { callbacks -= callback }

    fun show() {
        if (view.parent == null) {
            val params = if (parent is CoordinatorLayout || parent is FrameLayout) {
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            } else {
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            parent.addView(view, params)
            callbacks.toList().forEach { it.onShown(this) }
        }
        handler.removeCallbacks(hideRunnable)
        when (duration) {
            LENGTH_INDEFINITE -> {}
            LENGTH_SHORT -> handler.postDelayed(hideRunnable, 1500)
            LENGTH_LONG -> handler.postDelayed(hideRunnable, 2750)
            else -> handler.postDelayed(hideRunnable, duration.toLong())
        }
    }

    fun dismiss() = dispatchDismiss(DISMISS_EVENT_MANUAL)

    private fun dispatchDismiss(event: Int) {
        handler.removeCallbacks(hideRunnable)
        if (view.parent == null) return
        (view.parent as ViewGroup).removeView(view)
        callbacks.toList().forEach { it.onDismissed(this, event) }
    }

    companion object {
        const val LENGTH_INDEFINITE = -2
        const val LENGTH_SHORT = -1
        const val LENGTH_LONG = 0
        const val DISMISS_EVENT_SWIPE = 0
        const val DISMISS_EVENT_ACTION = 1
        const val DISMISS_EVENT_TIMEOUT = 2
        const val DISMISS_EVENT_MANUAL = 3

        @JvmStatic
        fun make(view: View, text: CharSequence, duration: Int): Snackbar =
            Snackbar(findSuitableParent(view) ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view."), text, duration)

        @JvmStatic
        fun make(view: View, resId: Int, duration: Int): Snackbar = make(view, view.resources.getText(resId), duration)

        private fun findSuitableParent(start: View): ViewGroup? {
            var view: View? = start
            var fallback: ViewGroup? = null
            while (view != null) {
                if (view is CoordinatorLayout) return view
                if (view is FrameLayout) {
                    if (view.id == android.R.id.content) return view
                    fallback = view
                }
                view = view.parent as? View
            }
            return fallback ?: (start as? ViewGroup)
        }
    }
}
