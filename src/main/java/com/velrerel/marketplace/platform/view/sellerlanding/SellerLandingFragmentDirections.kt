/*
 * Builds the navigation request that moves from the seller landing screen to the seller SKU
 * discounts screen. The companion factory wraps four values in a private NavDirections class. The
 * navigation controller reads actionId to choose the destination and arguments to get a Bundle
 * keyed by the parameter names. Two requests made from the same values compare and hash as equal.
 */
package com.velrerel.marketplace.platform.view.sellerlanding

import android.os.Bundle
import androidx.navigation.NavDirections
import app.ui.resources.MoreViewIds

class SellerLandingFragmentDirections private constructor() {
    companion object {
        /**
         * The only way to create the private action class. A null excludeDiscountProductIds is
         * kept as null and put into the Bundle as a null string.
         */
        fun actionSellerLandingFragmentToSellerSkuDiscountsFragment(
            sellerId: Int,
            isEdit: Boolean,
            salesOrderId: Int,
            excludeDiscountProductIds: String?
        ): NavDirections =
            ActionSellerLandingFragmentToSellerSkuDiscountsFragment(
                sellerId,
                isEdit,
                salesOrderId,
                excludeDiscountProductIds
            )
    }

    private class ActionSellerLandingFragmentToSellerSkuDiscountsFragment(
        private val sellerId: Int,
        private val isEdit: Boolean,
        private val salesOrderId: Int,
        private val excludeDiscountProductIds: String?
    ) : NavDirections {
        override val actionId: Int get() = MoreViewIds.action_sellerLandingFragment_to_sellerSkuDiscountsFragment

        @Suppress("CyclomaticComplexMethod")
        override val arguments: Bundle get() = Bundle().apply {
            putInt("sellerId", this@ActionSellerLandingFragmentToSellerSkuDiscountsFragment.sellerId)
            putBoolean("isEdit", this@ActionSellerLandingFragmentToSellerSkuDiscountsFragment.isEdit)
            putInt(
                "salesOrderId",
                this@ActionSellerLandingFragmentToSellerSkuDiscountsFragment.salesOrderId
            )
            putString(
                "excludeDiscountProductIds",
                this@ActionSellerLandingFragmentToSellerSkuDiscountsFragment.excludeDiscountProductIds
            )
        }

        /**
         * Compares all four fields, so hashCode must combine the same four fields to keep the
         * equals/hashCode contract.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionSellerLandingFragmentToSellerSkuDiscountsFragment) return false
            if (sellerId != other.sellerId) return false
            if (isEdit != other.isEdit) return false
            if (salesOrderId != other.salesOrderId) return false
            if (excludeDiscountProductIds != other.excludeDiscountProductIds) return false
            return true
        }

        override fun hashCode(): Int {
            // Uses the usual multiply-by-31 fold, and a null excludeDiscountProductIds adds 0. For
            // example, sellerId 2, isEdit false (hash 1237), salesOrderId 0 and null give
            // ((2*31+1237)*31+0)*31+0 = 1248339.
            var result = sellerId
            result = 31 * result + isEdit.hashCode()
            result = 31 * result + salesOrderId
            result = 31 * result + (excludeDiscountProductIds?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "ActionSellerLandingFragmentToSellerSkuDiscountsFragment(sellerId=$sellerId, " +
                    "isEdit=$isEdit, salesOrderId=$salesOrderId, " +
                    "excludeDiscountProductIds=$excludeDiscountProductIds)"
    }
}
