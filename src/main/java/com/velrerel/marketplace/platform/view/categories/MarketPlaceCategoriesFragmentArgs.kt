/*
 * Rebuilds the categories screen's navigation arguments from a Bundle. sectionId is required,
 * while sectionName and source fall back to null when absent.
 */
package com.velrerel.marketplace.platform.view.categories

import android.os.Bundle
import androidx.navigation.NavArgs

data class MarketPlaceCategoriesFragmentArgs(
    val sectionId: Int,
    val sectionName: String?,
    val source: String?,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MarketPlaceCategoriesFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(MarketPlaceCategoriesFragmentArgs::class.java.classLoader)
            val sectionId : Int
            if (bundle.containsKey("sectionId")) {
                sectionId = bundle.getInt("sectionId")
            } else {
                // A missing sectionId fails at once, since the type has no default for it.
                throw IllegalArgumentException("Required argument \"sectionId\" is missing and does not have an android:defaultValue")
            }
            val sectionName : String?
            sectionName = if (bundle.containsKey("sectionName")) {
                bundle.getString("sectionName")
            } else {
                null
            }
            val source : String?
            source = if (bundle.containsKey("source")) {
                bundle.getString("source")
            } else {
                null
            }
            return MarketPlaceCategoriesFragmentArgs(sectionId, sectionName, source)
        }
    }

}
