package toast

import android.content.Context
import android.view.WindowManager
import android.widget.Toast

/**
 * The toast used on Android 7.1 (API 25), where showing a toast whose window token has already
 * gone throws BadTokenException: that failure is caught so the app does not crash.
 */
class MessageToast(context: Context) : Toast(context) {

    override fun show() {
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            // The toast's window is gone; nothing is shown.
        }
    }

    companion object {
        @JvmStatic
        fun makeText(context: Context?, text: CharSequence?, duration: Int): MessageToast =
            MessageToast(requireNotNull(context)).apply {
                view = Toast.makeText(context, text, duration).view
                // From API 30 a text toast has no view; the system draws its text.
                if (view == null) setText(text)
                this.duration = duration
            }
    }
}
