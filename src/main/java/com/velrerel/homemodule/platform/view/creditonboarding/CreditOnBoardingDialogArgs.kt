/*
 * Holds the three text values a credit onboarding dialog is opened with and rebuilds them from a
 * navigation Bundle. fromBundle checks each key in turn, creditLimit, then graceDays, then
 * graceDaysMessage, so the first missing or null one is the one reported. All three stay as raw
 * strings; nothing here parses the limit or the day count.
 */
package com.velrerel.homemodule.platform.view.creditonboarding

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class CreditOnBoardingDialogArgs(
    val creditLimit: String,
    val graceDays: String,
    val graceDaysMessage: String,
) : NavArgs {

    companion object {
        /**
         * Callable from Java as a static method, so the navigation library can build the arguments
         * without an instance.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreditOnBoardingDialogArgs {
            // Sets the Bundle's class loader to this class's own before any value is read from it.
            bundle.setClassLoader(CreditOnBoardingDialogArgs::class.java.classLoader)
            val creditLimit: String
            // A key that is present but maps to null fails just like an absent key, only with a
            // different message; there is no default value to fall back on.
            if (bundle.containsKey("creditLimit")) {
                creditLimit = bundle.getString("creditLimit") ?: 
                    throw IllegalArgumentException("Argument \"creditLimit\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"creditLimit\" is missing and does not have an android:defaultValue")
            }

            val graceDays: String
            if (bundle.containsKey("graceDays")) {
                graceDays = bundle.getString("graceDays") ?: 
                    throw IllegalArgumentException("Argument \"graceDays\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"graceDays\" is missing and does not have an android:defaultValue")
            }

            val graceDaysMessage: String
            if (bundle.containsKey("graceDaysMessage")) {
                graceDaysMessage = bundle.getString("graceDaysMessage") ?: 
                    throw IllegalArgumentException("Argument \"graceDaysMessage\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"graceDaysMessage\" is missing and does not have an android:defaultValue")
            }

            // Reached only when all three strings were found and non-null.
            return CreditOnBoardingDialogArgs(creditLimit, graceDays, graceDaysMessage)
        }
    }
}
