package app.settings3

object AppConfig {
    /**
     * Derived from isMarbahFlavor, which compares fixed literals and so never changes at run time.
     */
    val isNotMarbahFlavor: Boolean
        get() = !this.isMarbahFlavor

    var version: Int = 11

    var language: String = "ar"

    var domain: String = "shop.example"

    var apiHost: String = "api.example"

    var apiHostSecondary: String = "api.example"

    var profileUrl: String = "api-main.example/profile"

    var apiHostAlt: String = "api.example"

    var kycHost: String = "kyc.example"

    var catalogUrl: String = "new-catalog.example/catalog"

    var marketplaceUrl: String = "api-main.example/marketplace"

    var ssoHost: String = "sso.example"

    private var enabled: Boolean = true

    /**
     * These flavor checks compare constant strings, so their results are fixed: lite false, full
     * true, marbah false.
     */
    val isLiteFlavor: Boolean
        get() = "full".equals("lite", ignoreCase = true)

    val isFullFlavor: Boolean
        get() = "full".equals("full", ignoreCase = true)

    val isMarbahFlavor: Boolean
        get() = "full".startsWith("marbah", ignoreCase = true)

    /**
     * Always false here because the compared string starts with release.
     */
    val isNotRelease: Boolean
        get() = !"release".startsWith("release", ignoreCase = true)

    var retryCount: Int = 0

    var debugEnabled: Boolean = false

    /**
     * Always false because the compared string does not start with sage.
     */
    val isSageRelease: Boolean
        get() = "release".startsWith("sage")
}
