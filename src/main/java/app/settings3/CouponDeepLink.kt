/*
 * Builds the deep-link URI that opens the second coupon dialog for the given coupon.
 */
package app.settings3

object CouponDeepLink {
    fun buildSecondCouponDialogUri(coupon: String): String =
        "myApp://secondCouponDialog/$coupon"
}
