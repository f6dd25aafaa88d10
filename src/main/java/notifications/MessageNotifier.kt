/*
 * Turns a Firebase RemoteMessage carrying a notification payload into a system notification that
 * opens MainActivity. handleRemoteMessage drops messages without a notification part, hands those
 * with an image URL to LoadImageTask along with this notifier, and shows the rest at once without
 * a picture. showNotification builds the launch intent from the message data, wraps it in a
 * PendingIntent and posts the notification only when POST_NOTIFICATIONS is granted.
 */
package notifications

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.res.ResourceIdTable
import com.google.firebase.messaging.RemoteMessage
import com.velrerel.velrerel.platform.view.main.MainActivity
import icons.IconResources
import java.util.Random

class MessageNotifier {
    /**
     * Public route into showNotification for a bitmap that is already loaded; msg must carry a
     * notification payload, since showNotification dereferences it with !!.
     */
    fun showNotificationWithBitmap(
        context: Context,
        msg: RemoteMessage,
        img: Bitmap?
    ) {
        showNotification(context, msg, img)
    }

    private fun loadImageAndShow(context: Context, msg: RemoteMessage) {
        val notificationTask = LoadImageTask(msg, context, this)
        notificationTask.execute("")
    }

    private fun showNotification(context: Context, msg: RemoteMessage, img: Bitmap?) {

        val title: String
        val description: String?
        description = msg.notification!!.body
        var titleTmp = msg.notification!!.title
        // A null or empty title falls back to the default title resource, while the body is passed
        // on as is and may stay null.
        if (TextUtils.isEmpty(titleTmp))
            titleTmp = context.resources.getString(ResourceIdTable.notification_default_title)
        title = titleTmp!!
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Add any data to be passed to the activity
        intent.action = System.currentTimeMillis().toString() + ""
        val data = msg.data
        intent.putExtra("coupon_amount", data["coupon_amount"])
        intent.putExtra("is_marketplace", data["is_marketplace"])
        intent.putExtra("kyc_application_id", data["kyc_application_id"])
        intent.putExtra("kyc_vertical", data["kyc_vertical"])
        intent.putExtra("mpOrderId", data["mpOrderId"])
        intent.putExtra("mpSellerId", data["mpSellerId"])
        // This tests every value, not one key: data such as type=STOCK_IN_NOTIFICATION takes this
        // branch and adds productsIds, while other messages add sectionName instead; keys absent
        // from data become null extras.
        if (data.containsValue("STOCK_IN_NOTIFICATION")) {
            intent.putExtra("type", data["type"])
            intent.putExtra("categoryId", data["categoryId"])
            intent.putExtra("id", data["id"])
            intent.putExtra("productsIds", data["productsIds"])
        } else {
            intent.putExtra("sectionName", data["sectionName"])
            intent.putExtra("categoryId", data["categoryId"])
            intent.putExtra("type", data["type"])
            intent.putExtra("id", data["id"])
        }

        // PendingIntent to trigger the intent when the notification is clicked
        val flags: Int = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            flags
        )
        val channelId = "main_channel"
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(IconResources.ic_notification)
            .setContentTitle(title)
            .setContentText(description)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        if (img != null) {
            builder.setLargeIcon(img)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(img).bigLargeIcon(null as Icon?))
        }
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        // nextInt(1000) gives 0 to 999, so ids run from 1 to 1000.
        val notificationId: Int = Random().nextInt(1000) + 1
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify(notificationId, builder.build())
        }
    }

    fun handleRemoteMessage(remoteMessage: RemoteMessage, context: Context) {
        if (remoteMessage.notification == null)
            return
        if (remoteMessage.notification!!.imageUrl != null) {
            loadImageAndShow(context, remoteMessage)
        } else
            showNotification(context, remoteMessage, null)
    }
}
