/*
 * Builds the navigation directions for the two actions that leave the seller packing units bottom
 * sheet: one to the seller landing fragment and one to the module loading dialog. Callers use only
 * the companion functions. These wrap their arguments in private NavDirections data classes. Each
 * class reports its action id from MoreViewIds and packs its fields into a Bundle under keys equal
 * to the field names, which the destination must read back under those exact keys.
 */
package com.velrerel.marketplace.platform.view.sellerpackingunits

import android.os.Bundle
import androidx.navigation.NavDirections
import app.ui.resources.MoreViewIds

class SellerPackingUnitsDirections private constructor() {
    private data class ActionSellerPackingUnitsBottomSheetToSellerLandingFragment(private val sellerId: Int = -1,
                                             private val salesOrderId: Int = -1,
                                             private val source: String = "product_sellers",
                                             private val isEdit: Boolean = false,
                                             private val excludeDiscountProductIds: String? = null) :
        NavDirections {
        override val actionId: Int get() = MoreViewIds.actionSellerPackingUnitsBottomSheetToSellerLandingFragment

        /**
         * Each access builds a new Bundle. excludeDiscountProductIds is put even when it is null,
         * so the key is present in every bundle this produces.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("sellerId", this.sellerId)
            result.putInt("salesOrderId", this.salesOrderId)
            result.putString("source", this.source)
            result.putBoolean("isEdit", this.isEdit)
            result.putString("excludeDiscountProductIds", this.excludeDiscountProductIds)
            return result
        }
    }

    /**
     * source defaults to the four-letter text "null", not a null reference, so the bundle carries
     * that string when the caller leaves it out.
     */
    private data class ActionSellerPackingUnitsBottomSheetToModuleLoadingDialog(private val type: String? = null,
                                           private val source: String? = "null",
                                           private val sellerId: Int = -1) : NavDirections {
        override val actionId: Int get() = MoreViewIds.actionSellerPackingUnitsBottomSheetToModuleLoadingDialog

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("type", this.type)
            result.putString("source", this.source)
            result.putInt("sellerId", this.sellerId)
            return result
        }
    }

    companion object {
        /**
         * sellerId has no default here, so every caller must pass it. The -1 default on the data
         * class is never reached through this function.
         */
        fun toSellerLandingFragment(
            sellerId: Int,
            salesOrderId: Int = -1,
            source: String = "product_sellers",
            isEdit: Boolean = false,
            excludeDiscountProductIds: String? = null
        ): NavDirections = 
            ActionSellerPackingUnitsBottomSheetToSellerLandingFragment(sellerId, salesOrderId, source, isEdit, excludeDiscountProductIds)

        fun toModuleLoadingDialog(
            type: String? = null,
            source: String? = "null",
            sellerId: Int = -1
        ): NavDirections = 
            ActionSellerPackingUnitsBottomSheetToModuleLoadingDialog(type, source, sellerId)
    }
}
