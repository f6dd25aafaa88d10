package config

import app.settings3.AppConfig

/** The hosts of the commerce, marketplace and offers services, as AppConfig holds them now. */
object UrlConfig {
    fun getBaseUrl(): String = AppConfig.apiHostAlt
    fun getMarketPlaceUrl(): String = AppConfig.marketplaceUrl
    fun getOffersUrl(): String = AppConfig.apiHost
}
