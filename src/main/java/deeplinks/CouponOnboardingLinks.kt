package deeplinks

/** The coupons onboarding's second page, with the first page's still URL-encoded JSON model. */
fun nextPageDeepLink(encodedModel: String) = "myApp://couponOnboardingSecondDialog/$encodedModel"
