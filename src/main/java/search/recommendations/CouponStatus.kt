package search.recommendations

/**
 * A coupon's status as the coupons list sends it (CREATED, USED, EXPIRED, ON_HOLD); NEARLY_EXPIRED and
 * EXPIRE_TODAY are the app's own labels for a created coupon that has days left or expires today.
 */
enum class CouponStatus(val code: Int) {
    CREATED(1),
    USED(2),
    EXPIRED(3),
    ON_HOLD(4),
    NEARLY_EXPIRED(5),
    EXPIRE_TODAY(6);

    fun code(): Int = code
}
