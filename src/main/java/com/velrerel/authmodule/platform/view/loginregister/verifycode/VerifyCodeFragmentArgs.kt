/*
 * Holds the one navigation argument for the code-verification screen and rebuilds it from a
 * Bundle. A missing or null mobile value throws IllegalArgumentException.
 */
package com.velrerel.authmodule.platform.view.loginregister.verifycode

import android.os.Bundle
import androidx.navigation.NavArgs

data class VerifyCodeFragmentArgs(
    val mobile: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyCodeFragmentArgs {
            // The class loader is set before reading, so the Bundle can unparcel its contents with
            // this module's classes.
            bundle.setClassLoader(VerifyCodeFragmentArgs::class.java.classLoader)
            val __mobile : String?
            if (bundle.containsKey("mobile")) {
                __mobile = bundle.getString("mobile")
                if (__mobile == null) {
                    throw IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mobile\" is missing and does not have an android:defaultValue")
            }
            return VerifyCodeFragmentArgs(__mobile)
        }
    }
}
