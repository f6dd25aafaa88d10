package toast

import android.content.Context
import android.widget.Toast

/** Short toasts, as the legacy help screens show them: [show] shows [text]. */
object Toaster {
    @JvmStatic
    fun show(context: Context, text: String) = MessageToast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
