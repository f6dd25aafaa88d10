/*
 * Builds CouponOnboardingFirstDialog's single string argument from a Bundle. It throws
 * IllegalArgumentException when the key is absent or maps to null.
 */
package com.velrerel.homemodule.platform.view.coupononboarding

import android.os.Bundle
import androidx.navigation.NavArgs

data class CouponOnboardingFirstDialogArgs(
    val couponOnboardingUIModel: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponOnboardingFirstDialogArgs {
            // Lets any parcelled values in the bundle unpack with this module's class loader.
            bundle.setClassLoader(CouponOnboardingFirstDialogArgs::class.java.classLoader)
            val __couponOnboardingUIModel : String?
            if (bundle.containsKey("couponOnboardingUIModel")) {
                __couponOnboardingUIModel = bundle.getString("couponOnboardingUIModel")
                // A key that is present with a null value still passes containsKey, so null is
                // rejected here.
                if (__couponOnboardingUIModel == null) {
                    throw IllegalArgumentException("Argument \"couponOnboardingUIModel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"couponOnboardingUIModel\" is missing and does not have an android:defaultValue")
            }
            return CouponOnboardingFirstDialogArgs(__couponOnboardingUIModel)
        }
    }
}
