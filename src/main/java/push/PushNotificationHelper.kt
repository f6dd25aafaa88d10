package push

import com.urbanairship.UAirship

/** The app's switch for user-facing push notifications, kept by the push SDK. */
object PushNotificationHelper {
    /** Does nothing before the push SDK has taken off. */
    fun enableUserNotification(enabled: Boolean) {
        if (UAirship.isFlying()) UAirship.shared().pushManager.userNotificationsEnabled = enabled
    }
}
