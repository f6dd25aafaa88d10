package routes

/** The coupons onboarding's first page, with its URL-encoded JSON model. */
fun masterCouponOnboardingRoute(encodedModel: String) = "myApp://couponOnboardingFirstDialog/$encodedModel"
