/*
 * Builds the typed arguments for CouponRedemptionStateDialog from a Bundle. A missing key, or a
 * null coupon amount, is rejected with IllegalArgumentException.
 */
package com.velrerel.homemodule.platform.view.coupon

import android.os.Bundle
import androidx.navigation.NavArgs

data class CouponRedemptionStateDialogArgs(
    val couponAmount: String,
    val isMarketplace: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponRedemptionStateDialogArgs {
            bundle.setClassLoader(CouponRedemptionStateDialogArgs::class.java.classLoader)
            val __couponAmount : String?
            if (bundle.containsKey("couponAmount")) {
                __couponAmount = bundle.getString("couponAmount")
                // containsKey is true even when the key maps to null, so a null value is caught
                // separately here.
                if (__couponAmount == null) {
                    throw IllegalArgumentException("Argument \"couponAmount\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"couponAmount\" is missing and does not have an android:defaultValue")
            }
            val __isMarketplace : Boolean
            // Checked first because getBoolean returns false for an absent key, which would hide a
            // missing argument. The key is the snake_case is_marketplace, not the property name.
            if (bundle.containsKey("is_marketplace")) {
                __isMarketplace = bundle.getBoolean("is_marketplace")
            } else {
                throw IllegalArgumentException("Required argument \"is_marketplace\" is missing and does not have an android:defaultValue")
            }
            return CouponRedemptionStateDialogArgs(__couponAmount, __isMarketplace)
        }
    }
}
