/*
 * Rebuilds the cash-in screen's navigation arguments from a Bundle. The only required entry is a
 * CollectionEligibility under the key cashin_collection_response. fromBundle checks that the key
 * is present, that the type can be stored in a bundle, and that the value is not null. Each failed
 * check throws instead of returning arguments.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CollectionEligibility
import java.io.Serializable

data class CashInRevampFragmentArgs(
    val cashinCollectionResponse: CollectionEligibility
) : NavArgs {

    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): CashInRevampFragmentArgs {
            // Setting the class loader before reading lets the bundle unparcel the app's
            // CollectionEligibility class.
            bundle.classLoader = CashInRevampFragmentArgs::class.java.classLoader
            val __cashinCollectionResponse: CollectionEligibility?
            if (bundle.containsKey("cashin_collection_response")) {
                // This check tests the class itself, not the stored value, so it gives the same
                // result for every bundle.
                if (Parcelable::class.java.isAssignableFrom(CollectionEligibility::class.java) ||
                    Serializable::class.java.isAssignableFrom(CollectionEligibility::class.java)
                ) {
                    __cashinCollectionResponse =
                        bundle.get("cashin_collection_response") as CollectionEligibility?
                    if (__cashinCollectionResponse == null) {
                        throw IllegalArgumentException(
                            "Argument \"cashin_collection_response\" is marked as non-null but was passed a null value."
                        )
                    }
                } else {
                    throw UnsupportedOperationException("${CollectionEligibility::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cashin_collection_response\" is missing and does not have an android:defaultValue")
            }
            return CashInRevampFragmentArgs(__cashinCollectionResponse)
        }
    }
}
