/*
 * Builds the navigation actions that leave the edit-seller-order screen: one opens a
 * cart-validation bottom sheet and one opens an order invoice screen. The companion's public
 * functions return private NavDirections classes, and the navigation controller reads each one's
 * actionId and arguments Bundle. Arguments go under fixed string keys, so the destinations must
 * read them back with the same names and types. An object argument is stored as Parcelable when
 * its class implements Parcelable, otherwise as Serializable. If its class implements neither, the
 * error is thrown when the Bundle is built, not when the action is created.
 */
package com.velrerel.cartandcheckout.platform.view.editsellerorder

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ids.ViewIds
import com.velrerel.cartandcheckout.core.data.models.SellerValidationUIModel
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceProduct
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import java.io.Serializable

/**
 * The private constructor means no instance is ever made; callers use only the companion
 * functions.
 */
class EditSellerOrderFragmentDirections private constructor() {
    companion object {
        fun toCartValidationBottomSheet(
            sellerCartValidation: SellerValidationUIModel,
        ): NavDirections = ToCartValidationBottomSheetAction(sellerCartValidation)

        fun toDraleFenOrderInvoice(
            orderId: Int,
            products: Array<DraleFenInvoiceProduct>,
            salesCartResponse: SalesCartResponseV3,
            isEdit: Boolean,
        ): NavDirections = ToDraleFenOrderInvoiceAction(orderId, products, salesCartResponse,
                isEdit)

        /**
         * Holds the single validation model that the bottom sheet receives under the key
         * "sellerCartValidation".
         */
        private class ToCartValidationBottomSheetAction(
            private val sellerCartValidation: SellerValidationUIModel,
        ) : NavDirections {
            override val actionId: Int = ViewIds.actionToCartValidation

            override val arguments: Bundle
                get() {
                    val result = Bundle()
                    // The check is on the declared class and not on the runtime object, so one
                    // build always takes the same branch; Parcelable is tested first, so a class
                    // that implements both is stored with putParcelable.
                    if (Parcelable::class.java.isAssignableFrom(SellerValidationUIModel::class.java)) {
                        result.putParcelable("sellerCartValidation",
                                this.sellerCartValidation as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(SellerValidationUIModel::class.java)) {
                        result.putSerializable("sellerCartValidation",
                                this.sellerCartValidation as Serializable)
                    } else {
                        // Reached only when the model class implements neither interface, and only
                        // when something reads the arguments property.
                        throw UnsupportedOperationException(SellerValidationUIModel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // A new Bundle is built on every read of arguments, so changes to a returned
                    // Bundle do not carry over to the next read.
                    return result
                }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ToCartValidationBottomSheetAction) return false

                // Two actions are equal exactly when their models are equal by the model's own
                // equals.
                if (sellerCartValidation != other.sellerCartValidation) return false

                return true
            }

            override fun hashCode(): Int {
                return sellerCartValidation.hashCode()
            }

            override fun toString(): String {
                return "ActionEditSellerOrderFragmentToCartValidationBottomSheet(sellerCartValidation=$sellerCartValidation)"
            }
        }

        /**
         * Carries the invoice screen's four arguments, stored under the keys "orderId",
         * "products", "salesCartResponse" and "isEdit".
         */
        private class ToDraleFenOrderInvoiceAction(
            private val orderId: Int,
            private val products: Array<DraleFenInvoiceProduct>,
            private val salesCartResponse: SalesCartResponseV3,
            private val isEdit: Boolean,
        ) : NavDirections {
            override val actionId: Int = ViewIds.actionToDraleFenOrderInvoice

            override val arguments: Bundle
                get() {
                    val result = Bundle()
                    result.putInt("orderId", this.orderId)
                    // The array goes in unchanged; putParcelableArray accepts it only because its
                    // element type is Parcelable.
                    result.putParcelableArray("products", this.products)
                    if (Parcelable::class.java.isAssignableFrom(SalesCartResponseV3::class.java)) {
                        result.putParcelable("salesCartResponse",
                                this.salesCartResponse as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(SalesCartResponseV3::class.java)) {
                        result.putSerializable("salesCartResponse",
                                this.salesCartResponse as Serializable)
                    } else {
                        throw UnsupportedOperationException(SalesCartResponseV3::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    result.putBoolean("isEdit", this.isEdit)
                    return result
                }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ToDraleFenOrderInvoiceAction) return false

                if (orderId != other.orderId) return false
                // Arrays compare by identity with !=, so contentEquals is used; two arrays holding
                // equal products in the same order count as equal.
                if (!products.contentEquals(other.products)) return false
                if (salesCartResponse != other.salesCartResponse) return false
                if (isEdit != other.isEdit) return false

                return true
            }

            override fun hashCode(): Int {
                // Combines the fields in the same order as equals with multiplier 31; for example,
                // orderId 2 with an empty products array gives 31*2+1 = 63 before the last two
                // fields are mixed in.
                var result = orderId
                result = 31 * result + products.contentHashCode()
                result = 31 * result + (salesCartResponse?.hashCode() ?: 0)
                // Boolean.hashCode gives 1231 for true and 1237 for false, so isEdit always
                // changes the final hash.
                result = 31 * result + isEdit.hashCode()
                return result
            }

            override fun toString(): String {
                // contentToString prints each product, where plain array interpolation would print
                // only the array's type and identity.
                return "ActionEditSellerOrderFragmentToDraleFenOrderInvoice(orderId=$orderId, products=${products.contentToString()}, salesCartResponse=$salesCartResponse, isEdit=$isEdit)"
            }
        }
    }
}
