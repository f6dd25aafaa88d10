/*
 * Holds the navigation arguments for the dynamic section screen: sectionId, source and
 * rankHomePage. fromBundle reads each key on its own and uses the constructor's default when the
 * key is absent. The fragment treats sectionId 0 as no filter and rankHomePage -1 as no rank.
 */
package com.velrerel.productslist.platform.view.dynamicsectionskus

import android.os.Bundle
import androidx.navigation.NavArgs

data class DynamicSectionSkusFragmentArgs(
    val sectionId: Int = 0,
    val source: String? = null,
    val rankHomePage: Int = -1,
) : NavArgs {
    @Suppress("unchecked_cast", "MissingJvmstatic")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DynamicSectionSkusFragmentArgs {
            // Sets the bundle's class loader to this class's loader before reading values.
            bundle.classLoader = DynamicSectionSkusFragmentArgs::class.java.classLoader
            val __sectionId: Int
            if (bundle.containsKey("sectionId")) {
                __sectionId = bundle.getInt("sectionId")
            } else {
                __sectionId = 0
            }

            val __source: String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
            } else {
                __source = null
            }

            val __rankHomePage: Int
            // containsKey is checked because getInt would give 0, not -1, for a missing key.
            if (bundle.containsKey("rankHomePage")) {
                __rankHomePage = bundle.getInt("rankHomePage")
            } else {
                __rankHomePage = -1
            }

            return DynamicSectionSkusFragmentArgs(__sectionId, __source, __rankHomePage)
        }
    }
}
