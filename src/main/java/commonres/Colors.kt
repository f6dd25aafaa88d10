package commonres

import com.velrerel.velrerel.R

/** The colours the wallet cash-out dialog reads by name. */
object Colors {
    val status_text: Int get() = R.color.timer_default
    val progress_indicator: Int get() = R.color.timer_progress
    val warning: Int get() = R.color.timer_warning
}
