/*
 * Holds the four navigation arguments for the cash-in collection-dates bottom sheet and rebuilds
 * them from a Bundle. fromBundle needs collectionDatesResponse, defaultCollectionDate and
 * cashInType, and throws IllegalArgumentException if any of them is missing or null.
 * defaultCollectionOptionDate is optional and comes out as null when its key is absent.
 */
package com.velrerel.emoneymodule.platform.view.cashin.collectiondates

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse
import java.io.Serializable

data class CashInCollectionDatesBottomSheetArgs(
    val collectionDatesResponse: CollectionDatesResponse,
    val defaultCollectionDate: String,
    val cashInType: String,
    val defaultCollectionOptionDate: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CashInCollectionDatesBottomSheetArgs {
            // The response is a custom Parcelable or Serializable, so the Bundle needs a class
            // loader that can find CollectionDatesResponse before it is unmarshalled.
            bundle.classLoader = CashInCollectionDatesBottomSheetArgs::class.java.classLoader
            val __collectionDatesResponse : CollectionDatesResponse
            if (!bundle.containsKey("collectionDatesResponse")) {
                throw java.lang.IllegalArgumentException("Required argument \"collectionDatesResponse\" is missing and does not have an android:defaultValue")
            } else {
                // The check looks only at the class, so every call gets the same answer; if the
                // type implemented neither interface, every call would end in the
                // UnsupportedOperationException below.
                if (Parcelable::class.java.isAssignableFrom(CollectionDatesResponse::class.java) ||
                    Serializable::class.java.isAssignableFrom(CollectionDatesResponse::class.java)
                ) {
                    // The cast is to a nullable type and then hits the elvis, so a key that is
                    // present but holds null throws instead of making a null field.
                    __collectionDatesResponse =
                        bundle.get("collectionDatesResponse") as CollectionDatesResponse?
                            ?: throw java.lang.IllegalArgumentException("Argument \"collectionDatesResponse\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(CollectionDatesResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            val __defaultCollectionDate : String
            if (!bundle.containsKey("defaultCollectionDate")) {
                throw java.lang.IllegalArgumentException("Required argument \"defaultCollectionDate\" is missing and does not have an android:defaultValue")
            } else {
                __defaultCollectionDate = bundle.getString("defaultCollectionDate") ?: throw java.lang.IllegalArgumentException("Argument \"defaultCollectionDate\" is marked as non-null but was passed a null value.")
            }

                    // An absent key gives null, and a present key gives its string, which may
                    // itself be null.
                    val __defaultCollectionOptionDate = if (bundle.containsKey("defaultCollectionOptionDate")) bundle.getString("defaultCollectionOptionDate") else null
            val __cashInType : String
            if (!bundle.containsKey("cashInType")) {
                throw java.lang.IllegalArgumentException("Required argument \"cashInType\" is missing and does not have an android:defaultValue")
            } else {
                __cashInType = bundle.getString("cashInType") ?: throw java.lang.IllegalArgumentException("Argument \"cashInType\" is marked as non-null but was passed a null value.")
            }
            // cashInType is read last but passed third, matching the constructor order rather than
            // the order of the reads.
            return CashInCollectionDatesBottomSheetArgs(__collectionDatesResponse, __defaultCollectionDate, __cashInType, __defaultCollectionOptionDate)
        }
    }
}
