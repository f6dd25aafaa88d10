/*
 * Typed navigation arguments for the two-orders success screen, holding only "order_change_status"
 * and defaulting it to false when the bundle lacks the key.
 */
package com.velrerel.cartandcheckout.platform.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class TwoOrdersSuccessFragmentArgs(
    val orderChangeStatus: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TwoOrdersSuccessFragmentArgs {
            // Sets the bundle's class loader before any value is read from it.
            bundle.classLoader = TwoOrdersSuccessFragmentArgs::class.java.classLoader
            val orderChangeStatus : Boolean
            if (bundle.containsKey("order_change_status")) {
                orderChangeStatus = bundle.getBoolean("order_change_status")
            } else {
                orderChangeStatus = false
            }
            return TwoOrdersSuccessFragmentArgs(orderChangeStatus)
        }
    }
}
