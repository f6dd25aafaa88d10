package commonres

import com.velrerel.velrerel.R

/** The layouts the wallet cash-out dialog inflates by name. */
object Layouts {
    val two_button_dialog: Int get() = R.layout.two_button_dialog
}
