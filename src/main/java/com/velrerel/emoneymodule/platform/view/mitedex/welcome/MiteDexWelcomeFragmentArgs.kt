/*
 * Holds the welcome screen's one required argument and rebuilds it from a Bundle, failing when the
 * argument is absent.
 */
package com.velrerel.emoneymodule.platform.view.mitedex.welcome

import android.os.Bundle
import androidx.navigation.NavArgs

data class MiteDexWelcomeFragmentArgs(
    val maxLimitAmount: Int,
) : NavArgs {
    @Suppress("CanBeVal", "LocalVariableName")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MiteDexWelcomeFragmentArgs {
            // Sets the class loader the bundle uses when it unparcels its contents before any
            // value is read.
            bundle.setClassLoader(MiteDexWelcomeFragmentArgs::class.java.classLoader)
            val __argName_maxLimitAmount : String = "maxLimitAmount"
            val __value_maxLimitAmount : Int
            // The key check is needed because getInt returns 0 for a missing key, which would hide
            // an absent limit.
            if (bundle.containsKey(__argName_maxLimitAmount)) {
                __value_maxLimitAmount = bundle.getInt(__argName_maxLimitAmount)
            } else {
                throw IllegalArgumentException("Required argument \"maxLimitAmount\" is missing and does not have an android:defaultValue")
            }
            return MiteDexWelcomeFragmentArgs(
                maxLimitAmount = __value_maxLimitAmount
            )
        }

    }
}
