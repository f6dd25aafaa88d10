/*
 * Reads the order success screen's single navigation argument, "order_change_status", from a
 * Bundle. A missing key gives false, which is also the constructor default.
 */
package com.velrerel.cartandcheckout.platform.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class OrderSuccessFragmentArgs(val orderChangeStatus:Boolean = false) : NavArgs {

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderSuccessFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(OrderSuccessFragmentArgs::class.java.getClassLoader())
            val __orderChangeStatus : Boolean
            if (bundle.containsKey("order_change_status")) {
                __orderChangeStatus = bundle.getBoolean("order_change_status")
            } else {
                __orderChangeStatus = false
            }
            return OrderSuccessFragmentArgs(__orderChangeStatus)
        }
    }
}
