/*
 * Holds the mobile number and sent code this screen receives and rebuilds them from a navigation
 * Bundle. fromBundle requires both keys with non-null values and throws IllegalArgumentException
 * otherwise. Equality, hashing and the string form all use only these two fields.
 */
package com.velrerel.authmodule.platform.view.register.name

import android.os.Bundle
import androidx.navigation.NavArgs

class RegisterNameFragmentArgs(
    public val mobile: String,
    public val sentCode: String
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): RegisterNameFragmentArgs {
            // The class loader is set before any reads so the bundle can unparcel its contents.
            bundle.setClassLoader(RegisterNameFragmentArgs::class.java.classLoader)
            // A missing key and a key present with a null value are told apart. Both fail, with
            // different messages, because neither argument has a default.
            val __mobile : String?
            if (bundle.containsKey("mobile")) {
                __mobile = bundle.getString("mobile")
                if (__mobile == null) {
                    throw IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mobile\" is missing and does not have an android:defaultValue")
            }
            val __sentCode : String?
            if (bundle.containsKey("sentCode")) {
                __sentCode = bundle.getString("sentCode")
                if (__sentCode == null) {
                    throw IllegalArgumentException("Argument \"sentCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sentCode\" is missing and does not have an android:defaultValue")
            }
            return RegisterNameFragmentArgs(__mobile, __sentCode)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegisterNameFragmentArgs) return false

        if (mobile != other.mobile) return false
        if (sentCode != other.sentCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same multiply-by-31 scheme. Neither field is nullable, so no null case is
        // needed.
        var result = mobile.hashCode()
        result = 31 * result + sentCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "RegisterNameFragmentArgs(mobile=$mobile, sentCode=$sentCode)"
    }
}
