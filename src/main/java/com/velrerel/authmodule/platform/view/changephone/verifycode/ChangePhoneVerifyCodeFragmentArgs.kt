/*
 * Holds the three string arguments of the code-verification screen and rebuilds them from a
 * navigation Bundle. fromBundle checks newMobile, oldMobile and source in that order. Each must be
 * present and non-null, or an IllegalArgumentException names the first key that fails. For
 * example, a bundle holding only newMobile and oldMobile fails on source.
 */
package com.velrerel.authmodule.platform.view.changephone.verifycode

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * ChangePhoneVerifyCodeFragmentArgs
 * Holds arguments passed to ChangePhoneVerifyCodeFragment via Navigation Component.
 *
 * @property newMobile New phone number
 * @property oldMobile Previously registered phone number
 * @property source Navigation source
 *
 * @see ChangePhoneVerifyCodeFragment
 */
data class ChangePhoneVerifyCodeFragmentArgs(
    val newMobile: String,
    val oldMobile: String,
    val source: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangePhoneVerifyCodeFragmentArgs {
            // Setting the class loader first lets the bundle read back any class it was written
            // with; plain strings need nothing extra.
            bundle.classLoader = ChangePhoneVerifyCodeFragmentArgs::class.java.classLoader
            val __newMobile : String?
            if (bundle.containsKey("newMobile")) {
                __newMobile = bundle.getString("newMobile")
                if (__newMobile == null) {
                    throw IllegalArgumentException("Argument \"newMobile\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"newMobile\" is missing and does not have an android:defaultValue")
            }
            val __oldMobile : String?
            if (bundle.containsKey("oldMobile")) {
                __oldMobile = bundle.getString("oldMobile")
                if (__oldMobile == null) {
                    throw IllegalArgumentException("Argument \"oldMobile\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"oldMobile\" is missing and does not have an android:defaultValue")
            }
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            // Arguments are passed positionally, so their order must match the constructor:
            // newMobile, oldMobile, source.
            return ChangePhoneVerifyCodeFragmentArgs(__newMobile, __oldMobile, __source)
        }
    }
}
