package app.settings3

object AppConfig {
    /**
     * The system property that points every host at one server: its value (host and port, such
     * as 127.0.0.1:8443) replaces the host part of each release host below and keeps its path,
     * so "api-main.example/profile" becomes "127.0.0.1:8443/profile". It is read when AppConfig
     * is first used, and pointHostsAt does the same at run time.
     */
    const val HOST_PROPERTY = "velrerel.host"

    /**
     * Derived from isMarbahFlavor, which compares fixed literals and so never changes at run time.
     */
    val isNotMarbahFlavor: Boolean
        get() = !this.isMarbahFlavor

    @JvmField
    var version: Int = 11

    @JvmField
    var language: String = "ar"

    @JvmField
    var domain: String = "shop.example"

    @JvmField
    var apiHost: String = "api.example"

    @JvmField
    var apiHostSecondary: String = "api.example"

    @JvmField
    var profileUrl: String = "api-main.example/profile"

    @JvmField
    var apiHostAlt: String = "api.example"

    @JvmField
    var kycHost: String = "kyc.example"

    @JvmField
    var catalogUrl: String = "new-catalog.example/catalog"

    @JvmField
    var marketplaceUrl: String = "api-main.example/marketplace"

    @JvmField
    var ssoHost: String = "sso.example"

    private var enabled: Boolean = true

    /**
     * These flavor checks compare constant strings, so their results are fixed: lite false, full
     * true, marbah false.
     */
    @get:JvmName("isLiteFlavorFlag")
    val isLiteFlavor: Boolean
        get() = "full".equals("lite", ignoreCase = true)

    val isFullFlavor: Boolean
        get() = "full".equals("full", ignoreCase = true)

    /** The full build is the default flavor. */
    val isDefaultFlavor: Boolean
        get() = isFullFlavor

    @get:JvmName("isMarbahFlavorFlag")
    val isMarbahFlavor: Boolean
        get() = "full".startsWith("marbah", ignoreCase = true)

    /**
     * Always false here because the compared string starts with release.
     */
    @get:JvmName("isNotReleaseFlag")
    val isNotRelease: Boolean
        get() = !"release".startsWith("release", ignoreCase = true)

    @JvmField
    var retryCount: Int = 0

    @JvmField
    var debugEnabled: Boolean = false

    /**
     * Always false because the compared string does not start with sage.
     */
    @get:JvmName("isSageReleaseFlag")
    val isSageRelease: Boolean
        get() = "release".startsWith("sage")

    /** The configuration the API interfaces take their default hosts from. */
    @JvmField
    val instance: AppConfig = this

    @JvmField
    val configForApp: AppConfig = this

    fun getInstance(): AppConfig = this

    val DOMAIN: String
        get() = domain

    val API_HOST_ALT: String
        get() = apiHostAlt

    val KYC_HOST: String
        get() = kycHost

    var phoneNumberLength: Int = 11

    fun getCountryCode(): String = "+20"

    /** The release build: no debug tools, logging or Stetho. */
    @get:JvmName("isDebugFlag")
    val isDebug: Boolean
        get() = isNotRelease

    /** Whether vouchers are on: the backend's remote configs set it (their VOUCHER_ENABLED entry). */
    @get:JvmName("isDebugEnabledFlag")
    val isDebugEnabled: Boolean
        get() = debugEnabled

    /** The marbah flavor serves one fixed tenant. */
    val isFixedTenantFlavor: Boolean
        get() = isMarbahFlavor

    val isAlternateFlavor: Boolean
        get() = isMarbahFlavor

    val isSecondaryFlavor: Boolean
        get() = isMarbahFlavor

    val isRARStaging: Boolean
        get() = false

    val isRARProduction: Boolean
        get() = false

    /** Whether the menus leave out the social contact channels; no build of this tree does. */
    fun hidesSocialChannels(): Boolean = false

    fun isNotRelease(): Boolean = isNotRelease
    fun isLiteFlavor(): Boolean = isLiteFlavor
    fun isLimitedFlavor(): Boolean = isLiteFlavor
    fun isRestrictedFlavor(): Boolean = isLiteFlavor
    fun isMarbahFlavor(): Boolean = isMarbahFlavor
    fun isSageRelease(): Boolean = isSageRelease
    fun isDebug(): Boolean = isDebug
    fun isDebugBuild(): Boolean = isDebug
    fun isDebugMode(): Boolean = isDebug
    fun isDebugEnabled(): Boolean = isDebug
    fun isLoggingEnabled(): Boolean = isDebug
    fun isAdjustDisabled(): Boolean = isDebug
    fun isCartSyncEnabled(): Boolean = isFullFlavor

    fun getDomain(): String = domain
    fun getApiHost(): String = apiHost
    fun getApiHostAlt(): String = apiHostAlt
    fun getApiHostSecondary(): String = apiHostSecondary
    fun getMarketplaceUrl(): String = marketplaceUrl
    fun getCatalogUrl(): String = catalogUrl
    fun getLanguage(): String = language
    fun setLanguage(value: String) {
        language = value
    }

    fun setRetryCount(value: Int) {
        retryCount = value
    }

    fun setDebugEnabled(value: Boolean) {
        debugEnabled = value
    }

    fun defaultBaseUrl(): String = domain
    fun getDefaultBaseUrl(): String = domain
    fun getDefaultAltBaseUrl(): String = apiHostAlt

    /** The hosts as they stand now, under the names the API interfaces use for their defaults. */
    object BaseUrls {
        fun getApiHost(): String = AppConfig.apiHost
        fun getCatalogUrl(): String = AppConfig.catalogUrl
        fun getMarketplaceUrl(): String = AppConfig.marketplaceUrl
    }

    object BaseUrlsDefault {
        val domain: String
            get() = AppConfig.domain
        val apiHost: String
            get() = AppConfig.apiHost
        val apiHostAlt: String
            get() = AppConfig.apiHostAlt
        val catalogUrl: String
            get() = AppConfig.catalogUrl
    }

    /** Points every host at host (and port), keeping each host's path. */
    fun pointHostsAt(host: String) {
        domain = withHost(domain, host)
        apiHost = withHost(apiHost, host)
        apiHostSecondary = withHost(apiHostSecondary, host)
        profileUrl = withHost(profileUrl, host)
        apiHostAlt = withHost(apiHostAlt, host)
        kycHost = withHost(kycHost, host)
        catalogUrl = withHost(catalogUrl, host)
        marketplaceUrl = withHost(marketplaceUrl, host)
        ssoHost = withHost(ssoHost, host)
    }

    private fun withHost(current: String, host: String): String = current.replaceBefore('/', host, host)

    init {
        System.getProperty(HOST_PROPERTY)?.takeIf { it.isNotBlank() }?.let { pointHostsAt(it) }
    }
}
