package app.util

import com.velrerel.authmodule.R

/** The colours of the hint balloons BalloonFactory builds. */
object BalloonColors {
    val textColor: Int get() = R.color.balloon_text
    val backgroundColor: Int get() = R.color.balloon_background
}
