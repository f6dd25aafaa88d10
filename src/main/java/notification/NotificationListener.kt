/*
 * Bundles four Airship callback interfaces in one class with no state. Each callback logs a line,
 * returns false, or does nothing.
 */
package notification

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.urbanairship.channel.AirshipChannelListener
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushMessage
import com.urbanairship.push.PushTokenListener

/**
 * Follows Airship's pushes, notifications, push token and channel. It logs them and leaves every
 * notification to Airship's default handling (opening the app or running the push's actions).
 */
class NotificationListener : PushListener, com.urbanairship.push.NotificationListener,
    PushTokenListener, AirshipChannelListener {

    /**
     * notificationPosted tells whether a notification was shown for this push, and the log records
     * it with the alert.
     */
    override fun onPushReceived(message: PushMessage, notificationPosted: Boolean) {
        LogInstrumentation.d("airship_push", "received: ${message.alert}, posted: $notificationPosted")
    }

    override fun onNotificationPosted(notificationInfo: NotificationInfo) {
        LogInstrumentation.d("airship_push", "posted: ${notificationInfo.notificationId}")
    }

    /**
     * Returning false means this listener does not consume the tap.
     */
    override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean = false

    override fun onNotificationForegroundAction(
        notificationInfo: NotificationInfo,
        actionButtonInfo: NotificationActionButtonInfo
    ): Boolean = false

    override fun onNotificationBackgroundAction(
        notificationInfo: NotificationInfo,
        actionButtonInfo: NotificationActionButtonInfo
    ) {}

    override fun onNotificationDismissed(notificationInfo: NotificationInfo) {}

    /**
     * Only the fact of the update is logged, not the token value.
     */
    override fun onPushTokenUpdated(token: String) {
        LogInstrumentation.d("airship_push", "token updated")
    }

    /**
     * The channel id is logged in full under its own tag.
     */
    override fun onChannelCreated(channelId: String) {
        LogInstrumentation.i("Channel_ID", channelId)
    }
}
