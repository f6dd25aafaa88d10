/*
 * Shows toasts while ignoring null or empty messages and swallowing any Exception from creating or
 * showing them. On API 25 (N_MR1) it uses MessageToast, otherwise the platform Toast.
 */
package app.util

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import toast.MessageToast

/**
 * - uses the SDK version to display a custom toast instead of the default toast.
 */
object ToastUtil {

    /** Shows [message] briefly. */
    fun showToast(context: Context?, message: String?) = showToast(message, context, android.widget.Toast.LENGTH_SHORT)


    /**
     * Every public entry point funnels here; only duration differs.
     */
    private fun showToast(message: String?, context: Context?, duration: Int) {

        try {
            if (TextUtils.isEmpty(message))
                return

            // Exact equality, so only that one SDK level takes the MessageToast path.
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1) {

                MessageToast.makeText(context, message, duration).show()

            } else {
                Toast.makeText(context, message, duration).show()
            }
        } catch (e: Exception) {
        }
    }

    fun showLong(context: Context?, message: String) {
        showToast(message, context, Toast.LENGTH_LONG)
    }

    fun showShort(context: Context?, message: String) {
        showToast(message, context, Toast.LENGTH_SHORT)
    }

}
