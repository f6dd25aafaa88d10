package app.network

/**
 * The backend domain a request belongs to; its value goes out as the X-DOMAIN header (and as the
 * X-DOMAIN query parameter when caching is on), so the server can tell the platforms apart.
 */
enum class ApiDomain(@JvmField val value: String) {
    VELREREL_DOMAIN("velrerel"),
    MARKETPLACE_DOMAIN("marketplace"),
    SUPER_APP_DOMAIN("super_app");

    @JvmField
    val domain: String = value

    @JvmField
    val domainName: String = value

    fun value(): String = value
    fun getValue(): String = value
    fun domain(): String = value
    fun getDomain(): String = value
    fun domainName(): String = value
    fun getDomainName(): String = value
    fun domainValue(): String = value
    fun headerValue(): String = value
    fun toDomainValue(): String = value
}
