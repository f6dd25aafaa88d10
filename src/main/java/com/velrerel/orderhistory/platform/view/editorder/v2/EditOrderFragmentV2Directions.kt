/*
 * Builds the navigation actions that leave the edit-order screen. The companion's factory
 * functions wrap their arguments in private NavDirections implementations, and the navigation
 * component reads actionId and arguments from them to open the invoice screen or the
 * max-ticket-size bottom sheet. Each action packs its fields into a fresh Bundle under fixed
 * string keys, and the destination must read them back with the same keys. Value equality over all
 * fields makes two actions built from the same inputs compare and hash alike.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import java.io.Serializable
import resources.ViewIds

class EditOrderFragmentV2Directions private constructor() {
    companion object {
        fun toEditOrderInvoiceFragmentV3(
            salesCartResponse: SalesCartResponseV3,
            orderId: Int,
            message: String?,
            invoiceProducts: Array<InvoiceProductsRequest>
        ): NavDirections = ToEditOrderInvoiceFragmentV3Action(salesCartResponse, orderId, message,
            invoiceProducts)

        fun toMaxTicketSizeBottomSheet(supplyChain: SupplyChain, totalPrice: String): NavDirections
                = ToMaxTicketSizeBottomSheetAction(supplyChain, totalPrice)
    }

    private class ToEditOrderInvoiceFragmentV3Action(
        private val salesCartResponse: SalesCartResponseV3,
        private val orderId: Int,
        private val message: String?,
        private val invoiceProducts: Array<InvoiceProductsRequest>,
    ) : NavDirections {
        override val actionId: Int = ViewIds.action_editOrderFragmentV2_to_editOrderInvoiceFragmentV3

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is on the declared class, not on the instance, so the branch is fixed
                // for SalesCartResponseV3. If that class implements neither interface, reading
                // arguments throws instead of returning a Bundle.
                if (Parcelable::class.java.isAssignableFrom(SalesCartResponseV3::class.java)) {
                    result.putParcelable("salesCartResponse", this.salesCartResponse as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SalesCartResponseV3::class.java)) {
                    result.putSerializable("salesCartResponse", this.salesCartResponse as
                            Serializable)
                } else {
                    throw UnsupportedOperationException(SalesCartResponseV3::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putInt("orderId", this.orderId)
                // A null message is stored as a null string under "message"; the key is not left
                // out of the Bundle.
                result.putString("message", this.message)
                // Stored as a Parcelable array, so InvoiceProductsRequest must be Parcelable for
                // this call to accept the array.
                result.putParcelableArray("invoiceProducts", this.invoiceProducts)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToEditOrderInvoiceFragmentV3Action) return false
            if (this.salesCartResponse != other.salesCartResponse) return false
            if (this.orderId != other.orderId) return false
            if (this.message != other.message) return false
            // Arrays compared with != compare references, so contentEquals compares
            // invoiceProducts element by element, and hashCode uses contentHashCode to stay
            // consistent with it.
            if (!this.invoiceProducts.contentEquals(other.invoiceProducts)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = salesCartResponse.hashCode()
            result = 31 * result + orderId
            // A null message hashes to 0. For example, with a cart hash h and orderId 7, the
            // result is 31h+7 before this line and 31*(31h+7) after it.
            result = 31 * result + message.hashCode()
            result = 31 * result + invoiceProducts.contentHashCode()
            return result
        }

        override fun toString(): String =
            "ActionEditOrderFragmentV2ToEditOrderInvoiceFragmentV3(salesCartResponse=${this.salesCartResponse}, orderId=${this.orderId}, message=${this.message}, invoiceProducts=${this.invoiceProducts.contentToString()})"
    }

    private class ToMaxTicketSizeBottomSheetAction(
        private val supplyChain: SupplyChain,
        private val totalPrice: String
    ) : NavDirections {
        /**
         * The bottom-sheet action carries only the supply chain and the total price, and the price
         * is kept as an already-formatted string.
         */
        override val actionId: Int = ViewIds.action_editOrderFragmentV2_to_maxTicketSizeBottomSheet

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This uses the same declared-type check as the invoice action: SupplyChain is
                // stored as Parcelable if it implements that interface, otherwise as Serializable,
                // and otherwise reading arguments throws.
                if (Parcelable::class.java.isAssignableFrom(SupplyChain::class.java)) {
                    result.putParcelable("supplyChain", this.supplyChain as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SupplyChain::class.java)) {
                    result.putSerializable("supplyChain", this.supplyChain as Serializable)
                } else {
                    throw UnsupportedOperationException(SupplyChain::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putString("totalPrice", this.totalPrice)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToMaxTicketSizeBottomSheetAction) return false
            if (this.supplyChain != other.supplyChain) return false
            if (this.totalPrice != other.totalPrice) return false
            return true
        }

        override fun hashCode(): Int {
            var result = supplyChain.hashCode()
            result = 31 * result + totalPrice.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionEditOrderFragmentV2ToMaxTicketSizeBottomSheet(supplyChain=${this.supplyChain}, totalPrice=${this.totalPrice})"
    }
}
