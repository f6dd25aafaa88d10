package com.velrerel.basemodule.delegates.pushnotification

/** A screen that turns the device's push subscription on or off. */
interface PushNotificationManager {
    fun toggleNotification(isEnable: Boolean)
}
