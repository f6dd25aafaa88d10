package com.velrerel.homemodule.platform.view.coupononboarding

import android.os.Bundle
import androidx.navigation.NavArgs

/** The second onboarding page's argument: the same URL-encoded JSON model as the first page's. */
data class CouponOnboardingSecondDialogArgs(
    val couponOnboardingUIModel: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponOnboardingSecondDialogArgs =
            CouponOnboardingSecondDialogArgs(
                requireNotNull(bundle.getString("couponOnboardingUIModel")) { "Required argument \"couponOnboardingUIModel\" is missing" }
            )
    }
}
