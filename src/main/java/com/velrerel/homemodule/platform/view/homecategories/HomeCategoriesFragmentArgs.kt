/*
 * Rebuilds the home categories screen's navigation arguments from a Bundle. It requires an int
 * under section_id and a non-null string under section_name, and it throws
 * IllegalArgumentException when either is absent.
 */
package com.velrerel.homemodule.platform.view.homecategories

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class HomeCategoriesFragmentArgs(
    val sectionId: Int,
    val sectionName: String
) : NavArgs {

    companion object {

        /**
         * Exposed as a static method for Java callers; it only delegates to create.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeCategoriesFragmentArgs {
            return create(bundle)
        }

        fun create(bundle: Bundle): HomeCategoriesFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = HomeCategoriesFragmentArgs::class.java.classLoader
            // A missing key throws instead of using a default; without this check getInt would
            // quietly return 0.
            if (! bundle.containsKey("section_id")) {
                throw IllegalArgumentException("Required argument \"section_id\" is missing and does not have an android:defaultValue")
            }
            val sectionId = bundle.getInt("section_id")
            if (! bundle.containsKey("section_name")) {
                throw IllegalArgumentException("Required argument \"section_name\" is missing and does not have an android:defaultValue")
            }
            // The key can exist and still hold null, so a second check rejects a null name.
            val sectionName = bundle.getString("section_name")
                ?: throw IllegalArgumentException("Argument \"section_name\" is marked as non-null but was passed a null value.")
            return HomeCategoriesFragmentArgs(
                sectionId = sectionId,
                sectionName = sectionName
            )
        }
    }
}
