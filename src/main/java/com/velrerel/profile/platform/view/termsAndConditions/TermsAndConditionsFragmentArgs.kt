/*
 * Rebuilds the terms-and-conditions destination's arguments from a Bundle and fails rather than
 * returning a partial object. fromBundle first sets the bundle's class loader, then requires the
 * "termsAndConditions" key, a Parcelable or Serializable type and a non-null value. If any of
 * these fails it throws IllegalArgumentException or UnsupportedOperationException.
 */
package com.velrerel.profile.platform.view.termsAndConditions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.TermsAndConditions
import java.io.Serializable

data class TermsAndConditionsFragmentArgs(val termsAndConditions: TermsAndConditions) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : TermsAndConditionsFragmentArgs {
            var __termsAndConditions : TermsAndConditions? = null
            // The class loader is set before reading so the Bundle can resolve the
            // TermsAndConditions class when it unpacks the stored value.
            bundle.classLoader = TermsAndConditionsFragmentArgs::class.java.classLoader
            if (bundle.containsKey("termsAndConditions")) {
                if (Parcelable::class.java.isAssignableFrom(TermsAndConditions::class.java) ||
                        Serializable::class.java.isAssignableFrom(TermsAndConditions::class.java)) {
                    __termsAndConditions = bundle.get("termsAndConditions") as TermsAndConditions?
                } else {
                    throw UnsupportedOperationException(TermsAndConditions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__termsAndConditions == null) {
                    throw IllegalArgumentException("Argument \"termsAndConditions\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"termsAndConditions\" is missing and does not have an android:defaultValue")
            }
            return TermsAndConditionsFragmentArgs(__termsAndConditions)
        }

    }
}
