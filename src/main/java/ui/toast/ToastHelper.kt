/*
 * Inflates the toast layout, fills in its text and icon, then wraps the view in a toast whose
 * construction depends on the running API level.
 */
package ui.toast

import toast.MessageToast
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.velrerel.basemodule.databinding.ToastLayoutBinding

object ToastHelper {

    /**
     * Shows a bottom-aligned custom toast with an optional icon and the text.
     * On API 25 the toast is created through MessageToast.
     */
    fun show(
        context: Context,
        message: String,
        icon: Int? = null
        , longDuration: Boolean = false
    ) {
        val binding = ToastLayoutBinding.inflate(LayoutInflater.from(context))
        binding.toastText.text = message

        if (icon != null) {
            binding.toastIcon.setImageResource(icon)
            binding.toastIcon.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so a toast without an icon reserves no space for it.
            binding.toastIcon.visibility = View.GONE
        }

        // Converts 40 dp to pixels: at density 2.0 this is 80, and at 2.75 it is 110. With bottom
        // gravity, it lifts the toast that far from the bottom edge.
        val topOffset = (40 * context.resources.displayMetrics.density).toInt()

        try {
            val toast: Toast = when {
                Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 -> {
                    // Both branches apply the same gravity, offset, duration and view, so only the
                    // toast's construction differs.
                    MessageToast.makeText(context, message, if (longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).apply {
                        setGravity(Gravity.BOTTOM, 0, topOffset)
                        setView(binding.root)
                    }
                }

                else -> {
                    Toast(context).apply {
                        setGravity(Gravity.BOTTOM, 0, topOffset)
                        duration = if (longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                        view = binding.root
                    }
                }
            }

            toast.show()

        } catch (e: Exception) {
            // Showing the toast is best effort; failures are ignored
        }
    }

}
