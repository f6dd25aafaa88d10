/*
 * Builds the navigation action from the invoice screen to the order-success screen, carrying a
 * seller and three flags. The companion's factory wraps the values in a private NavDirections
 * implementation, and the navigation library reads actionId and arguments from it. The Bundle is
 * rebuilt on every read of arguments, so a seller type that is neither Parcelable nor Serializable
 * fails only at that point. Equality and hashing cover all four values.
 */
package com.velrerel.cartandcheckout.platform.view.marketplaceeditinvoice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.SellerInfo
import java.io.Serializable
import navigation.ViewIds

abstract class DraleFenOrderInvoiceDirections {
    companion object {
        /**
         * Returns the plain NavDirections type, so callers never depend on the private class.
         */
        fun actions(
            seller: SellerInfo,
            deliveryedBySeller: Boolean,
            isEdit: Boolean,
            isEditNeedApprove: Boolean
        ): NavDirections =
            ActionToOrderSuccess(
                seller,
                deliveryedBySeller,
                isEdit,
                isEditNeedApprove
            )
    }

    private class ActionToOrderSuccess(
        private val seller: SellerInfo,
        private val deliveryedBySeller: Boolean,
        private val isEdit: Boolean,
        private val isEditNeedApprove: Boolean
    ) : NavDirections {
        override val actionId: Int get() = ViewIds.action_draleFenOrderInvoiceToMarketPlaceOrderSuccessFragment

        override val arguments: Bundle get() = Bundle().apply {
            // The interface is checked at runtime. Parcelable wins if SellerInfo implements both,
            // and the cast below cannot fail once the check has passed.
            if (Parcelable::class.java.isAssignableFrom(SellerInfo::class.java)) {
                putParcelable(
                    "seller",
                    this@ActionToOrderSuccess.seller as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(SellerInfo::class.java)) {
                putSerializable(
                    "seller",
                    this@ActionToOrderSuccess.seller as Serializable
                )
            } else {
                throw UnsupportedOperationException(SellerInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // These keys must match the names the order-success screen reads its arguments under.
            putBoolean("deliveryedBySeller", deliveryedBySeller)
            putBoolean("isEdit", isEdit)
            putBoolean("isEditNeedApprove", isEditNeedApprove)
        }

        /**
         * Two instances with the same four values are equal even when they are distinct objects.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToOrderSuccess) return false
            if (seller != other.seller) return false
            if (deliveryedBySeller != other.deliveryedBySeller) return false
            if (isEdit != other.isEdit) return false
            if (isEditNeedApprove != other.isEditNeedApprove) return false

            return true
        }

        override fun hashCode(): Int {
            // Each step multiplies by 31 and adds the next field. A Boolean hashes to 1231 for
            // true and 1237 for false, so with all flags false the result is
            // ((h·31+1237)·31+1237)·31+1237, where h is the seller's hash.
            var result = seller.hashCode()
            result = 31 * result + deliveryedBySeller.hashCode()
            result = 31 * result + isEdit.hashCode()
            result = 31 * result + isEditNeedApprove.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionDraleFenOrderInvoiceToMarketPlaceOrderSuccessFragment(seller=$seller, deliveryedBySeller=$deliveryedBySeller, isEdit=$isEdit, isEditNeedApprove=$isEditNeedApprove)"
        }
    }
}
