package app.settings3

/**
 * Bundle kinds as stored in a product's bundleType; a dynamic bundle is keyed by its bundle id.
 */
enum class BundleType(val value: Int) {
    DYNAMIC(2);

    val code: Int get() = value
}
