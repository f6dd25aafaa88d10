/*
 * Rebuilds the terms fragment's single required argument from a Bundle. fromBundle sets the class
 * loader, checks that the key exists, checks that the model type can be stored in a Bundle, reads
 * the value and rejects null. Every failure throws, so a returned object always holds a non-null
 * value.
 */
package com.velrerel.emoneymodule.platform.view.termsAndConditions

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.velrerel.basemodule.models.emoney.TermsAndConditions

import java.io.Serializable

data class TermsAndConditionsFragmentArgs(
    val termsAndConditions: TermsAndConditions
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TermsAndConditionsFragmentArgs {
            // Set before reading so that a Parcelable of this module's model class can be
            // unmarshalled.
            bundle.setClassLoader(TermsAndConditionsFragmentArgs::class.java.classLoader)
            val __termsAndConditions : TermsAndConditions?
            if (bundle.containsKey("termsAndConditions")) {
                // The check is on the class, not the stored value, so its outcome is the same for
                // every call.
                if (Parcelable::class.java.isAssignableFrom(TermsAndConditions::class.java) ||
                        Serializable::class.java.isAssignableFrom(TermsAndConditions::class.java)) {
                    __termsAndConditions = bundle.get("termsAndConditions") as TermsAndConditions?
                } else {
                    throw UnsupportedOperationException(TermsAndConditions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null also throws, because the property is
                // non-null.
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
