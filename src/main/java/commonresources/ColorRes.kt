package commonresources

import com.velrerel.authmodule.R

/** The tints of the sections step's next button, with and without a choice. */
object ColorRes {
    val DISABLED_TINT: Int get() = R.color.button_disabled_tint
    val ENABLED_TINT: Int get() = R.color.button_enabled_tint
}
