/*
 * Holds the single navigation argument, ussd, and rebuilds it from a Bundle. fromBundle throws
 * IllegalArgumentException when the key is missing or maps to null, so callers always get a
 * non-null code.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.instructions

import android.os.Bundle

import androidx.navigation.NavArgs

data class InstructionsFragmentArgs(
    val ussd: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InstructionsFragmentArgs {
            // Bundle uses this class loader when it unparcels the stored values.
            bundle.classLoader = InstructionsFragmentArgs::class.java.classLoader
            val __ussd : String?
            if (bundle.containsKey("ussd")) {
                __ussd = bundle.getString("ussd")
                if (__ussd == null) {
                    throw IllegalArgumentException("Argument \"ussd\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ussd\" is missing and does not have an android:defaultValue")
            }
            return InstructionsFragmentArgs(__ussd)
        }
    }
}
