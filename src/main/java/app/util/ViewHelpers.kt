package app.util

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.bumptech.glide.Glide

object ViewHelpers {

    @JvmStatic
    fun setErrorMessage(editText: EditText, s: String?) {
        // Clears first so a null or empty message removes any earlier error.
        editText.error = null
        s?.let {
            if (it.isNotEmpty()) {
                editText.error = it
            }
        }
    }

    @JvmStatic
    fun loadImage(view: ImageView, s: String?) {
        Glide.with(view)
            .load(s)
            .into(view)
    }

    @JvmStatic
    fun setVisible(view: View, z: Boolean) {
        // GONE, not INVISIBLE, so a hidden view takes no layout space.
        view.visibility = if (z) View.VISIBLE else View.GONE
    }
}
