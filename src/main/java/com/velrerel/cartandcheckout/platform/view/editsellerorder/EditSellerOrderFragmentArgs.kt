/*
 * Holds the three navigation arguments for the seller-order editing screen and rebuilds them from
 * a Bundle. Every key must be present, and sellerName must be non-null, or fromBundle throws
 * IllegalArgumentException. Equality, hashing and printing all use the same three fields.
 */
package com.velrerel.cartandcheckout.platform.view.editsellerorder

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
class EditSellerOrderFragmentArgs(
    val orderId: Int,
    val sellerName: String,
    val isNewOrder: Boolean
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): EditSellerOrderFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.classLoader = EditSellerOrderFragmentArgs::class.java.classLoader
            val __orderId: Int
            // getInt returns 0 for an absent key, so without this check a missing id could not be
            // told apart from a real order id 0.
            if (bundle.containsKey("orderId")) {
                __orderId = bundle.getInt("orderId")
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            val __sellerName: String?
            if (bundle.containsKey("sellerName")) {
                __sellerName = bundle.getString("sellerName")
                // A key can be present with a null value; requireNotNull turns that into an
                // IllegalArgumentException.
                requireNotNull(__sellerName) {
                    "Argument \"sellerName\" is marked as non-null but was passed a null value."
                }
            } else {
                throw IllegalArgumentException("Required argument \"sellerName\" is missing and does not have an android:defaultValue")
            }
            val __isNewOrder: Boolean
            // getBoolean yields false when the key is absent, so presence must be checked
            // separately.
            if (bundle.containsKey("isNewOrder")) {
                __isNewOrder = bundle.getBoolean("isNewOrder")
            } else {
                throw IllegalArgumentException("Required argument \"isNewOrder\" is missing and does not have an android:defaultValue")
            }
            return EditSellerOrderFragmentArgs(__orderId, __sellerName, __isNewOrder)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so a subclass instance never equals a base instance.
        if (other == null || this::class != other::class) return false

        other as EditSellerOrderFragmentArgs

        if (orderId != other.orderId) return false
        if (sellerName != other.sellerName) return false
        if (isNewOrder != other.isNewOrder) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, orderId 5, a sellerName hash h and isNewOrder true give (5*31 + h)*31 +
        // 1231. Int overflow simply wraps.
        var result = orderId
        result = 31 * result + sellerName.hashCode()
        result = 31 * result + isNewOrder.hashCode()
        return result
    }

    override fun toString(): String {
        return "EditSellerOrderFragmentArgs(orderId=$orderId, sellerName=$sellerName, isNewOrder=$isNewOrder)"
    }
}
