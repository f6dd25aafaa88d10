package commonres

import com.velrerel.velrerel.R

/** The styles the wallet cash-out dialog reads by name. */
object Styles {
    val dialog_theme: Int get() = R.style.DialogTheme
}
