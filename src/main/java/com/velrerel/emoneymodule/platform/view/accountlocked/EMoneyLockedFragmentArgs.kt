/*
 * Reads the locked screen's optional "error_type" argument from a Bundle. An absent key gives an
 * empty string, matching the constructor default. A key that is present but holds null gives null,
 * which onViewCreated treats as blank.
 */
package com.velrerel.emoneymodule.platform.view.accountlocked

import android.os.Bundle
import androidx.navigation.NavArgs

data class EMoneyLockedFragmentArgs(val errorType: String? = "") : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EMoneyLockedFragmentArgs {
            bundle.classLoader = EMoneyLockedFragmentArgs::class.java.classLoader
            val errorType = if (bundle.containsKey("error_type")) {
                bundle.getString("error_type")
            } else {
                ""
            }
            return EMoneyLockedFragmentArgs(errorType)
        }
    }
}
