// Stand-in for androidx.core:core (Google-only AAR): ActivityCompat, NotificationCompat and
// NotificationManagerCompat, over the platform's permission and notification calls.
package androidx.core.app

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Icon

object ActivityCompat {
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) = activity.requestPermissions(permissions, requestCode)

    @JvmStatic
    fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean = activity.shouldShowRequestPermissionRationale(permission)
}

class NotificationCompat private constructor() {
    class Builder(private val context: Context, channelId: String) {
        private val builder = Notification.Builder(context, channelId)
        private var priority = PRIORITY_DEFAULT

        fun setSmallIcon(icon: Int) = apply { builder.setSmallIcon(icon) }
        fun setContentTitle(title: CharSequence?) = apply { builder.setContentTitle(title) }
        fun setContentText(text: CharSequence?) = apply { builder.setContentText(text) }
        /**
         * Only kept for getPriority: build never hands the value to the Notification, unlike the
         * androidx builder, which sets it on the notification it builds.
         */
        fun setPriority(pri: Int) = apply { priority = pri }
        fun setContentIntent(intent: PendingIntent?) = apply { builder.setContentIntent(intent) }
        fun setAutoCancel(autoCancel: Boolean) = apply { builder.setAutoCancel(autoCancel) }
        fun setLargeIcon(icon: Bitmap?) = apply { builder.setLargeIcon(icon) }
        fun setStyle(style: BigPictureStyle?) = apply { style?.let { builder.setStyle(it.platform) } }
        fun getPriority(): Int = priority
        fun build(): Notification = builder.build()
    }

    class BigPictureStyle {
        internal val platform = Notification.BigPictureStyle()
        fun bigPicture(b: Bitmap?) = apply { platform.bigPicture(b) }
        fun bigLargeIcon(b: Bitmap?) = apply { platform.bigLargeIcon(b) }
        fun bigLargeIcon(icon: Icon?) = apply { platform.bigLargeIcon(icon) }
    }

    companion object {
        const val PRIORITY_DEFAULT = 0
        const val PRIORITY_LOW = -1
        const val PRIORITY_MIN = -2
        const val PRIORITY_HIGH = 1
        const val PRIORITY_MAX = 2
    }
}

class NotificationManagerCompat private constructor(private val context: Context) {
    private val manager: NotificationManager = context.getSystemService(NotificationManager::class.java)

    fun notify(id: Int, notification: Notification) = manager.notify(id, notification)

    fun notify(tag: String?, id: Int, notification: Notification) = manager.notify(tag, id, notification)

    fun cancel(id: Int) = manager.cancel(id)

    fun areNotificationsEnabled(): Boolean = manager.areNotificationsEnabled()

    companion object {
        @JvmStatic
        fun from(context: Context) = NotificationManagerCompat(context)
    }
}
