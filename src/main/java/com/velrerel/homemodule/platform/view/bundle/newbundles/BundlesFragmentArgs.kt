/*
 * Holds the navigation arguments for BundlesFragment. fromBundle reads rankHomePage and falls back
 * to -1 when the key is absent, the same value the constructor uses by default.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles

import android.os.Bundle
import androidx.navigation.NavArgs

data class BundlesFragmentArgs(
    val rankHomePage: Int = -1
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BundlesFragmentArgs {
            bundle.setClassLoader(BundlesFragmentArgs::class.java.classLoader)
            val __rankHomePage : Int
            if (bundle.containsKey("rankHomePage")) {
                __rankHomePage = bundle.getInt("rankHomePage")
            } else {
                __rankHomePage = -1
            }
            return BundlesFragmentArgs(__rankHomePage)
        }
    }
}
