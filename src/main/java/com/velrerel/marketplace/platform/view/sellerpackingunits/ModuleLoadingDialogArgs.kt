/*
 * Holds the loading dialog's three navigation arguments and can rebuild them from a Bundle. For
 * every key that is absent, fromBundle applies the same default as the constructor, so a Bundle
 * with no keys gives type null, source "null" and sellerId -1.
 */
package com.velrerel.marketplace.platform.view.sellerpackingunits

import android.os.Bundle
import androidx.navigation.NavArgs

data class ModuleLoadingDialogArgs(
    val type: String? = null,
    val source: String? = "null",
    val sellerId: Int = -1
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ModuleLoadingDialogArgs {
            // The class loader is set before any read so that unparceling the Bundle uses this
            // class's loader.
            bundle.classLoader = ModuleLoadingDialogArgs::class.java.classLoader
            val __type : String?
            if (bundle.containsKey("type")) {
                // containsKey only checks that the key is present. getString can still return null
                // if the stored value is null or is not a String.
                __type = bundle.getString("type")
            } else {
                __type = null
            }
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
            } else {
                __source = "null"
            }
            val __sellerId : Int
            if (bundle.containsKey("sellerId")) {
                __sellerId = bundle.getInt("sellerId")
            } else {
                __sellerId = -1
            }
            return ModuleLoadingDialogArgs(__type, __source, __sellerId)
        }
    }
}
