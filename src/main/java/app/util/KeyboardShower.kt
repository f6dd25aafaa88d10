package app.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows the software keyboard for the provided [view]. Retries after a short delay while the
 * view can't take focus or the keyboard doesn't open, until [cancel] is called.
 */
class KeyboardShower : Runnable {

    private val tag = KeyboardShower::class.java.simpleName

    private val retryDelayMs = 50L

    private var view: View? = null
    /**
     * Every post and removal goes through the main looper, so run always executes on the UI
     * thread.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())

    private fun scheduleRetry() {
        handler?.postDelayed(this, retryDelayMs)
    }

    fun showFor(view: View) {
        // Only the latest view is kept; a second call replaces the target of any pending retry.
        this.view = view
        handler?.post(this)
    }

    /**
     * Removes pending runs but keeps the view, so a later showFor can start again.
     */
    fun cancel() {
        handler?.removeCallbacks(this)
    }

    override fun run() {
        val v = view ?: return
        val context = v.context
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager

        // A view that cannot take focus never gets a retry, so the loop ends here.
        if (!v.isFocusable || !v.isFocusableInTouchMode) {
            return // do nothing
        }

        // Retries every 50 ms until focus and the keyboard both succeed; there is no attempt limit
        // in this loop.
        if (!v.requestFocus()) {
            scheduleRetry()
        } else if (!inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)) {
            scheduleRetry()
        }
    }

    companion object {
        const val MAX_ATTEMPTS = 8
    }
}
