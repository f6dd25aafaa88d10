package model

/** What the coupons onboarding's second page shows: the coupon's icon, the words after its amount, the card's picture. */
interface CouponOnboardingUIModel {
    val icon: Int
    val couponText: String
    val backgroundImage: Int
}
