package commonres

import com.velrerel.velrerel.R

/** The colours the product tags and the wallet cash-out dialog read by name. */
object Colors {
    val background_color_hex_9d94a1: Int get() = R.color.background_color_hex_9d94a1
    val md_theme_light_onPrimaryFixed: Int get() = R.color.md_theme_light_onPrimaryFixed
    val status_text: Int get() = R.color.timer_default
    val progress_indicator: Int get() = R.color.timer_progress
    val warning: Int get() = R.color.timer_warning
    // The digital wallet amount screen.
    val screen_background: Int get() = R.color.screenColor
    val progress_color: Int get() = R.color.timer_progress
    // An invoice row's value without its own colour (talabatbase OrderInvoiceAdapter; orders).
    val default_text: Int get() = R.color.default_text
}
