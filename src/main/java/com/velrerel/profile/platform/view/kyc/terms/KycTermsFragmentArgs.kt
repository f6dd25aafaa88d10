/*
 * Turns the fragment's argument Bundle into a typed holder for the required terms value. It fails
 * fast with IllegalArgumentException when the key is absent or holds null.
 */
package com.velrerel.profile.platform.view.kyc.terms

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.velrerel.profile.platform.view.kyc.model.KycTermsAndConditions

import java.io.Serializable

data class KycTermsFragmentArgs(
    val terms: KycTermsAndConditions
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KycTermsFragmentArgs {
            // Sets this class's loader so the Bundle can rebuild the Parcelable value with this
            // module's classes.
            bundle.classLoader = KycTermsFragmentArgs::class.java.classLoader
            val terms: KycTermsAndConditions
            if (bundle.containsKey("terms")) {
                // KycTermsAndConditions implements Parcelable, so this guard does not throw as the
                // code stands.
                if (!Parcelable::class.java.isAssignableFrom(KycTermsAndConditions::class.java) && !Serializable::class.java.isAssignableFrom(
                        KycTermsAndConditions::class.java
                    )
                ) {
                    throw UnsupportedOperationException(KycTermsAndConditions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // A value of another type under the key fails this cast with a ClassCastException,
                // not an IllegalArgumentException.
                terms = bundle["terms"] as KycTermsAndConditions?
                    ?: throw IllegalArgumentException("Argument \"terms\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"terms\" is missing and does not have an android:defaultValue")
            }

            return KycTermsFragmentArgs(terms)
        }
    }
}
