/*
 * Reads the required integer serviceId from a navigation arguments Bundle and throws when the key
 * is absent.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.nfconboarding

import android.os.Bundle
import androidx.navigation.NavArgs

data class NfcOnboardingDialogArgs(
    val serviceId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NfcOnboardingDialogArgs {
            bundle.classLoader = NfcOnboardingDialogArgs::class.java.classLoader
            if (bundle.containsKey("serviceId")) {
                // If the key holds a non-int value, getInt returns 0 rather than failing; for
                // example, a String "5" yields serviceId 0.
                val serviceId = bundle.getInt("serviceId")
                return NfcOnboardingDialogArgs(serviceId)
            } else {
                throw IllegalArgumentException("Required argument \"serviceId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
