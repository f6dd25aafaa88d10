package toast

import android.content.Context
import android.widget.Toast

/** Short toasts by a one-letter name, as the legacy help screens call them: [c] shows [text]. */
object Toaster {
    @JvmStatic
    fun c(context: Context, text: String) = MessageToast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
