/*
 * Holds the navigation arguments for the flash offers screen. fromBundle reads rankHomePage and
 * falls back to -1 when the key is absent, which matches the constructor default.
 */
package com.velrerel.offermodule.platform.view.offers.listing

import android.os.Bundle
import androidx.navigation.NavArgs

data class FlashOffersFragmentArgs(
    val rankHomePage: Int = -1
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FlashOffersFragmentArgs {
            bundle.classLoader = FlashOffersFragmentArgs::class.java.classLoader
            val __rankHomePage : Int
            if (bundle.containsKey("rankHomePage")) {
                __rankHomePage = bundle.getInt("rankHomePage")
            } else {
                __rankHomePage = -1
            }
            return FlashOffersFragmentArgs(__rankHomePage)
        }
    }
}
