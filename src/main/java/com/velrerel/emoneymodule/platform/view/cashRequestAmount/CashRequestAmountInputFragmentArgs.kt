/*
 * Rebuilds the fragment's navigation argument from a Bundle and fails fast unless a non-null
 * CollectionEligibility is stored under the key cashin_collection_response.
 */
package com.velrerel.emoneymodule.platform.view.cashRequestAmount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CollectionEligibility
import java.io.Serializable

data class CashRequestAmountInputFragmentArgs(val cashinCollectionResponse: CollectionEligibility) :
    NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CashRequestAmountInputFragmentArgs {
            // Set before reading so that a Parcelable value is unmarshalled with the class loader
            // that can resolve CollectionEligibility.
            bundle.classLoader = CashRequestAmountInputFragmentArgs::class.java.classLoader
            val __cashinCollectionResponse: CollectionEligibility?
            if (bundle.containsKey("cashin_collection_response")) {
                // The checks run in this order: a missing key throws IllegalArgumentException, a
                // type that is neither Parcelable nor Serializable throws
                // UnsupportedOperationException, and a key present with a null value throws
                // IllegalArgumentException.
                if (Parcelable::class.java.isAssignableFrom(CollectionEligibility::class.java) ||
                    Serializable::class.java.isAssignableFrom(CollectionEligibility::class.java)
                ) {
                    __cashinCollectionResponse = bundle.get("cashin_collection_response") as CollectionEligibility?
                } else {
                    throw UnsupportedOperationException(CollectionEligibility::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__cashinCollectionResponse == null) {
                    throw IllegalArgumentException("Argument \"cashin_collection_response\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cashin_collection_response\" is missing and does not have an android:defaultValue")
            }
            // Reaching this line guarantees a non-null value, which the smart cast to the non-null
            // constructor parameter relies on.
            return CashRequestAmountInputFragmentArgs(__cashinCollectionResponse)
        }
    }
}
