/*
 * Holds the target offers screen's navigation arguments; fromBundle sets the class loader, then
 * reads rankHomePage, falling back to -1 when the key is absent.
 */
package com.velrerel.offermodule.platform.view.targetoffers.listing

import android.os.Bundle
import androidx.navigation.NavArgs

data class TargetOffersFragmentArgs(

    val rankHomePage: Int = -1

) : NavArgs{

    companion object{

        @JvmStatic
        fun fromBundle(bundle: Bundle): TargetOffersFragmentArgs {
            bundle.classLoader = TargetOffersFragmentArgs::class.java.classLoader
            return TargetOffersFragmentArgs(
                rankHomePage = if (bundle.containsKey("rankHomePage")) bundle.getInt("rankHomePage") else -1
            )
        }

    }
}
