/*
 * Exposes one call that switches on Airship notifications for implementers.
 */
package com.velrerel.basemodule.delegates.airship

interface AirshipNotificationManager {

    fun enableAirShipNotification()
}
