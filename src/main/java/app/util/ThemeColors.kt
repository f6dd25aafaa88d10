package app.util

import com.velrerel.velrerel.R

/** The colours of the screens' theme that the compose screens read by name. */
object ThemeColors {
    val screenBackground: Int get() = R.color.screen_background
}
