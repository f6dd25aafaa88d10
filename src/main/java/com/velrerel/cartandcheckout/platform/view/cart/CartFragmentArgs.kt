/*
 * Holds the cart's navigation arguments and reads them from a Bundle, filling defaults for missing
 * keys.
 */
package com.velrerel.cartandcheckout.platform.view.cart

import android.os.Bundle
import androidx.navigation.NavArgs

data class CartFragmentArgs(
    val sellerId: Int = -1,
    val source: String = "cart",
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CartFragmentArgs {
            bundle.classLoader = CartFragmentArgs::class.java.classLoader
            // A missing seller_id yields -1, and a missing source yields "cart"; a source key that
            // is present but holds null throws instead of defaulting.
            val sellerId = if (bundle.containsKey("seller_id")) {
                bundle.getInt("seller_id")
            } else {
                -1
            }
            val source = if (bundle.containsKey("source")) {
                val sourceValue = bundle.getString("source")
                    ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                sourceValue
            } else {
                "cart"
            }
            return CartFragmentArgs(sellerId, source)
        }
    }
}
