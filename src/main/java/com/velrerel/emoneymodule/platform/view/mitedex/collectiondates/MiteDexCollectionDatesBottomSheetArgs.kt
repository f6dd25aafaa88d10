/*
 * Holds the six navigation arguments of the collection-dates bottom sheet and rebuilds them from a
 * Bundle. fromBundle checks the keys one by one in declaration order and throws
 * IllegalArgumentException at the first missing key. Every key must therefore be present even when
 * its value may be null. Only the two selected dates may hold null.
 */
package com.velrerel.emoneymodule.platform.view.mitedex.collectiondates

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.CollectionDate

data class MiteDexCollectionDatesBottomSheetArgs(
    val currency: String,
    val selectedCollectionDate: String?,
    val selectedCollectionOptionDate: String?,
    val collectionDates: Array<CollectionDate>,
    val collectionOrderId: Int,
    val cashInType: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MiteDexCollectionDatesBottomSheetArgs {
            // The class loader is set before any read so the CollectionDate parcelables in the
            // array can be unparcelled with this module's classes.
            bundle.setClassLoader(MiteDexCollectionDatesBottomSheetArgs::class.java.classLoader)
            if (!bundle.containsKey("currency")) {
                throw IllegalArgumentException("Required argument \"currency\" is missing and does not have an android:defaultValue")
            }
            val currency = bundle.getString("currency")
                ?: throw IllegalArgumentException("Argument \"currency\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("selectedCollectionDate")) {
                throw IllegalArgumentException("Required argument \"selectedCollectionDate\" is missing and does not have an android:defaultValue")
            }
            // A present key holding null is accepted here, unlike currency, but an absent key
            // still throws above.
            val selectedCollectionDate = bundle.getString("selectedCollectionDate")
            if (!bundle.containsKey("selectedCollectionOptionDate")) {
                throw IllegalArgumentException("Required argument \"selectedCollectionOptionDate\" is missing and does not have an android:defaultValue")
            }
            val selectedCollectionOptionDate = bundle.getString("selectedCollectionOptionDate")
            if (!bundle.containsKey("collectionDates")) {
                throw IllegalArgumentException("Required argument \"collectionDates\" is missing and does not have an android:defaultValue")
            }
            // Each element of the parcelable array is cast to CollectionDate, so an element of
            // another type throws ClassCastException rather than IllegalArgumentException, while
            // an empty array is accepted.
            val collectionDates = bundle.getParcelableArray("collectionDates")
                ?.map { it as CollectionDate }
                ?.toTypedArray()
                ?: throw IllegalArgumentException("Argument \"collectionDates\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("collectionOrderId")) {
                throw IllegalArgumentException("Required argument \"collectionOrderId\" is missing and does not have an android:defaultValue")
            }
            // containsKey is checked first because getInt returns 0 for an absent key, which could
            // not be told apart from an id of 0.
            val collectionOrderId = bundle.getInt("collectionOrderId")
            if (!bundle.containsKey("cashInType")) {
                throw IllegalArgumentException("Required argument \"cashInType\" is missing and does not have an android:defaultValue")
            }
            val cashInType = bundle.getString("cashInType")
                ?: throw IllegalArgumentException("Argument \"cashInType\" is marked as non-null but was passed a null value.")
            return MiteDexCollectionDatesBottomSheetArgs(
                currency,
                selectedCollectionDate,
                selectedCollectionOptionDate,
                collectionDates,
                collectionOrderId,
                cashInType
            )
        }
    }
}
