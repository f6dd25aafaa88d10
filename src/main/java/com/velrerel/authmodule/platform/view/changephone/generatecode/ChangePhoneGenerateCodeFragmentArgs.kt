/*
 * Carries the old mobile number into the generate-code screen and rebuilds it from the fragment's
 * argument bundle.
 */
package com.velrerel.authmodule.platform.view.changephone.generatecode

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChangePhoneGenerateCodeFragmentArgs(
    val oldMobile: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangePhoneGenerateCodeFragmentArgs {
            bundle.setClassLoader(ChangePhoneGenerateCodeFragmentArgs::class.java.classLoader)
            // A missing key and a stored null both throw IllegalArgumentException, so the non-null
            // field is always built from a real string.
            val __oldMobile : String?
            if (bundle.containsKey("oldMobile")) {
                __oldMobile = bundle.getString("oldMobile")
                if (__oldMobile == null) {
                    throw IllegalArgumentException("Argument \"oldMobile\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"oldMobile\" is missing and does not have an android:defaultValue")
            }
            return ChangePhoneGenerateCodeFragmentArgs(__oldMobile)
        }
    }
}
