package helpers

import app.settings3.AppConfig

/** The build's flavour and type as the Airship set-up reads them. */
object BuildFlags {
    @JvmStatic
    fun isLite(): Boolean = AppConfig.instance.isLiteFlavor

    @JvmStatic
    fun isDebug(): Boolean = AppConfig.isDebug
}
