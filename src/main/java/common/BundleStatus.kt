package common

/** What became of a "make your own bundle" push action: added now, or already in the cart. */
enum class BundleStatus(val value: Int) {
    ADDED(0), ADDED_BEFORE(1)
}
