package notification

import com.velrerel.velrerel.R

/** The Airship app keys kept as string resources, read when the native keys can't be loaded. */
object KeyStrings {
    @JvmField
    val developmentAppKey: Int = R.string.airship_development_app_key
    @JvmField
    val developmentAppSecret: Int = R.string.airship_development_app_secret
    @JvmField
    val productionAppKey: Int = R.string.airship_production_app_key
    @JvmField
    val productionAppSecret: Int = R.string.airship_production_app_secret
}
