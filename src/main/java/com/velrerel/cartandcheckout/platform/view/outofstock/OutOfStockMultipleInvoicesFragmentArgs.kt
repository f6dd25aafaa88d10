/*
 * Typed navigation arguments for the out-of-stock screen, built from a Bundle.
 */
package com.velrerel.cartandcheckout.platform.view.outofstock

import android.os.Bundle

import androidx.navigation.NavArgs

data class OutOfStockMultipleInvoicesFragmentArgs(
    val salesCardId: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OutOfStockMultipleInvoicesFragmentArgs {
            // Setting the class loader lets the bundle's contents be unparcelled with this class's
            // loader.
            bundle.classLoader = OutOfStockMultipleInvoicesFragmentArgs::class.java.classLoader
            val __salesCardId : String?
            if (bundle.containsKey("sales_card_id")) {
                __salesCardId = bundle.getString("sales_card_id")
            } else {
                __salesCardId = null
            }
            return OutOfStockMultipleInvoicesFragmentArgs(__salesCardId)
        }
    }
}
