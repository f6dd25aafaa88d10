package notification

import com.velrerel.velrerel.R

/** The drawables the Airship notifications use. */
object Drawables {
    @JvmField
    val notificationIcon: Int = R.drawable.ic_notification
}
