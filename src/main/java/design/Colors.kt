package design

import com.velrerel.velrerel.R

/** Colours of the app shell. */
object Colors {
    @JvmField
    val notificationAccent: Int = R.color.notification_accent
}
