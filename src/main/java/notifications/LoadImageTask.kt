package notifications

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import com.google.firebase.messaging.RemoteMessage
import java.net.URL

/**
 * Fetches a push message's image off the main thread, then shows the notification with it; an
 * image that can't be had shows the notification without one.
 */
@Suppress("DEPRECATION")
class LoadImageTask(
    private val msg: RemoteMessage,
    private val context: Context,
    private val notifier: MessageNotifier
) : AsyncTask<String, Void, Bitmap?>() {

    override fun doInBackground(vararg params: String?): Bitmap? =
        runCatching {
            URL(msg.notification!!.imageUrl.toString()).openStream().use { BitmapFactory.decodeStream(it) }
        }.getOrNull()

    override fun onPostExecute(result: Bitmap?) {
        notifier.showNotificationWithBitmap(context, msg, result)
    }
}
