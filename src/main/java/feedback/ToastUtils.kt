package feedback

import android.content.Context
import android.widget.Toast

object ToastUtils {
    /** A short toast; nothing is shown without a context. */
    fun show(context: Context?, message: String) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
