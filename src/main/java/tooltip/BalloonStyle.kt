package tooltip

import app.authmodule.resources.LayoutIds

/** The layouts of the hint balloons. */
object BalloonStyle {
    /** The location step's hint to put the pin on the shop. */
    val locationHint: Int get() = LayoutIds.layout_register_hint
}
