/*
 * Reads the optional navigation string out of a Bundle into a NavArgs value; a missing key gives
 * null, the same as the constructor default.
 */
package com.velrerel.emoneymodule.platform.view.host

import android.os.Bundle
import androidx.navigation.NavArgs

data class EMoneyHostFragmentArgs(
    val navigation: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EMoneyHostFragmentArgs {
            bundle.classLoader = EMoneyHostFragmentArgs::class.java.classLoader
            return EMoneyHostFragmentArgs(
                navigation = if (bundle.containsKey("navigation")) bundle.getString("navigation") else null
            )
        }
    }
}
