package commonres

import com.velrerel.velrerel.R

/** The colours the product tags read by name. */
object Colors {
    val background_color_hex_9d94a1: Int get() = R.color.background_color_hex_9d94a1
    val md_theme_light_onPrimaryFixed: Int get() = R.color.md_theme_light_onPrimaryFixed
}
