/*
 * JVM-static view helpers for showing an EditText error, loading an image URL with Glide and
 * toggling visibility.
 */
package app.util

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.bumptech.glide.Glide

object ViewHelpers {

    @JvmStatic
    fun setErrorMessage(editText: EditText, message: String?) {
        // Cleared first, so a null or empty message removes any error already shown.
        editText.error = null
        message?.let {
            if (it.isNotEmpty()) {
                editText.error = it
            }
        }
    }

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        Glide.with(view)
            .load(url)
            .into(view)
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // GONE also frees the view's layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
