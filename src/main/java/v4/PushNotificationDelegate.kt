package v4

import com.telnotec.sdk.TelnoTec
import com.velrerel.basemodule.delegates.pushnotification.PushNotificationManager

/**
 * Subscribes the device to TelnoTec push notifications for a signed-in retailer and unsubscribes
 * it otherwise.
 */
class PushNotificationDelegate : PushNotificationManager {
    override fun toggleNotification(isEnable: Boolean) {
        if (isEnable) TelnoTec.subscribeToNotifications() else TelnoTec.unsubscribeFromNotifications()
    }
}
