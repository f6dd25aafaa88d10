/*
 * Holds the required mobile string for the code-entry screen and rebuilds it from a navigation
 * Bundle, rejecting a missing key or a null value.
 */
package com.velrerel.authmodule.platform.view.changephone.profile.verifycode

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class ProfileChangePhoneVerifyCodeFragmentArgs(
    val mobile: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileChangePhoneVerifyCodeFragmentArgs {
            // The class loader is set before any read, so values are unpacked with this class's
            // loader.
            bundle.classLoader = ProfileChangePhoneVerifyCodeFragmentArgs::class.java.classLoader
            // A missing key and a key holding null each throw IllegalArgumentException.
            if (!bundle.containsKey("mobile")) {
                throw IllegalArgumentException("Required argument \"mobile\" is missing and does not have an android:defaultValue")
            }
            val mobile = bundle.getString("mobile")
            if (mobile == null) {
                throw IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.")
            }
            return ProfileChangePhoneVerifyCodeFragmentArgs(
                mobile
            )
        }
    }
}
