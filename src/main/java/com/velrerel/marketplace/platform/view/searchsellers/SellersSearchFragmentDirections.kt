/*
 * Builds the navigation action that opens the seller landing screen from seller search, carrying
 * the seller id and optional context to the destination. Callers go through the companion factory.
 * The private action class holds the values, hands them to the Navigation component as a Bundle
 * under fixed keys, and compares by value, so two actions with equal arguments are equal.
 */
package com.velrerel.marketplace.platform.view.searchsellers

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velrerel.marketplace.R

abstract class SellersSearchFragmentDirections private constructor() {
    companion object {
        /**
         * Defaults apply when only the seller is known: salesOrderId -1, source "product_sellers",
         * not editing, and no excluded ids, so the excludeDiscountProductIds key holds null in the
         * Bundle.
         */
        fun actionToSellerLanding(
            sellerId: Int,
            salesOrderId: Int = -1,
            source: String = "product_sellers",
            isEdit: Boolean = false,
            excludeDiscountProductIds: String? = null

        ): NavDirections =
            ActionSearchSellerToSellerLanding(sellerId,salesOrderId,source,isEdit,excludeDiscountProductIds)
    }

    private class ActionSearchSellerToSellerLanding(
        private val sellerId: Int,
        private val salesOrderId: Int,
        private val source: String,
        private val isEdit: Boolean,
        private val excludeDiscountProductIds: String?

    ) : NavDirections {
        override val actionId: Int = R.id.actionSearchSellerToSellerLanding

        /**
         * A new Bundle is built on each read, and its keys must match the argument names declared
         * for this action's destination.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("sellerId", this.sellerId)
                result.putInt("salesOrderId", this.salesOrderId)
                result.putString("source", this.source)
                result.putBoolean("isEdit", this.isEdit)
                result.putString("excludeDiscountProductIds", this.excludeDiscountProductIds)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionSearchSellerToSellerLanding) return false
            if (this.sellerId != other.sellerId) return false
            if (this.salesOrderId != other.salesOrderId) return false
            if (this.source != other.source) return false
            if (this.isEdit != other.isEdit) return false
            if (this.excludeDiscountProductIds != other.excludeDiscountProductIds) return false
            return true
        }

        /**
         * Uses the usual 31 multiplier so equal actions hash alike. For example, sellerId 5 and
         * salesOrderId -1 give 31*5 + (-1) = 154. Source, isEdit and the nullable ids are then
         * folded in, with null ids counting as 0.
         */
        override fun hashCode(): Int {
            var result = sellerId
            result = 31 * result + salesOrderId
            result = 31 * result + source.hashCode()
            result = 31 * result + isEdit.hashCode()
            result = 31 * result + (excludeDiscountProductIds?.hashCode() ?: 0)

            return result
        }

        override fun toString(): String {
            return "ActionSearchSellerFragmentToSellerLandingFragment(sellerId=$sellerId, salesOrderId=$salesOrderId, source=$source, isEdit=$isEdit, excludeDiscountProductIds=$excludeDiscountProductIds)"
        }
    }
}
