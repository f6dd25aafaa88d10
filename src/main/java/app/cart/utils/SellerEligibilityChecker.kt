package app.cart.utils

/**
 * A versionId of -1 or a minSellerSkusCount of 0 or less is never eligible.
 */
object SellerEligibilityChecker {
    // True when versionId is set, is not yet among sellerIds, and sellerIds already
    // holds at least minSellerSkusCount entries.
    fun isSellerEligible(versionId: Int, sellerIds: List<String>, minSellerSkusCount: Int): Boolean =
        versionId != -1 &&
            minSellerSkusCount > 0 &&
            sellerIds.size >= minSellerSkusCount &&
            !sellerIds.contains(versionId.toString())
}
