/*
 * Carries the navigation arguments for the seller SKU discounts screen and rebuilds them from a
 * Bundle. fromBundle reads each key only when it is present, so a missing key gets the same
 * default as the constructor: -1 for both ids, false for isEdit and null for the excluded ids.
 */
package com.velrerel.marketplace.platform.view.cytavia.sellerskudiscounts

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class SellerSkuDiscountsFragmentArgs(
    val sellerId: Int = -1,
    val isEdit: Boolean = false,
    val salesOrderId: Int = -1,
    val excludeDiscountProductIds: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SellerSkuDiscountsFragmentArgs {
            // Sets the bundle's class loader to this class's own loader before any value is read.
            bundle.setClassLoader(SellerSkuDiscountsFragmentArgs::class.java.getClassLoader())
            return SellerSkuDiscountsFragmentArgs(
                sellerId = if (bundle.containsKey("sellerId")) bundle.getInt("sellerId") else -1,
                isEdit = if (bundle.containsKey("isEdit")) bundle.getBoolean("isEdit") else false,
                salesOrderId = if (bundle.containsKey("salesOrderId")) bundle.getInt("salesOrderId") else -1,
                excludeDiscountProductIds = if (bundle.containsKey("excludeDiscountProductIds")) bundle.getString("excludeDiscountProductIds") else null
            )
        }
    }
}
