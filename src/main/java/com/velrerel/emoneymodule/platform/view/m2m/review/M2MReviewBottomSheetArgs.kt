/*
 * Turns a navigation Bundle into a typed set of five arguments for the review sheet, and fails
 * fast when any of them is absent or null. fromBundle reads each key in turn, checking first that
 * it is present and then that it is not null. It builds the data class only after every value has
 * passed, and the first key that fails decides which exception is thrown.
 */
package com.velrerel.emoneymodule.platform.view.m2m.review

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import java.io.Serializable

/**
 * Every property is required and non-null, with no defaults. A caller that leaves out any key gets
 * an exception from fromBundle rather than a half-filled object.
 */
data class M2MReviewBottomSheetArgs(
    val reviewResponse: CashInReviewResponse,
    val paymentMethod: String,
    val referenceNumber: String,
    val amount: Int,
    val currency: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): M2MReviewBottomSheetArgs {
            // The class loader is set before any read so that a parcelled CashInReviewResponse can
            // be unmarshalled; without it the get below may fail to resolve the class.
            bundle.classLoader = M2MReviewBottomSheetArgs::class.java.classLoader
            val __reviewResponse : CashInReviewResponse?
            if (bundle.containsKey("reviewResponse")) {
                // This type check runs at runtime. The type must be Parcelable or Serializable to
                // come out of a Bundle, otherwise UnsupportedOperationException is thrown even
                // though the key is present.
                if (Parcelable::class.java.isAssignableFrom(CashInReviewResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(CashInReviewResponse::class.java)) {
                    __reviewResponse = bundle.get("reviewResponse") as CashInReviewResponse?
                } else {
                    throw UnsupportedOperationException(CashInReviewResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that exists but maps to null is rejected separately from a missing key, so
                // the two cases give different messages.
                if (__reviewResponse == null) {
                    throw IllegalArgumentException("Argument \"reviewResponse\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"reviewResponse\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __paymentMethod : String?
            if (bundle.containsKey("paymentMethod")) {
                __paymentMethod = bundle.getString("paymentMethod")
                if (__paymentMethod == null) {
                    throw IllegalArgumentException("Argument \"paymentMethod\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentMethod\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __referenceNumber : String?
            if (bundle.containsKey("referenceNumber")) {
                __referenceNumber = bundle.getString("referenceNumber")
                if (__referenceNumber == null) {
                    throw IllegalArgumentException("Argument \"referenceNumber\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"referenceNumber\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // amount is a primitive, so getInt cannot yield null and only presence is checked. A
            // present key that holds a non-int value reads as 0.
            val __amount : Int
            if (bundle.containsKey("amount")) {
                __amount = bundle.getInt("amount")
            } else {
                throw IllegalArgumentException("Required argument \"amount\" is missing and does not have " +
                        "an android:defaultValue")
            }
            val __currency : String?
            if (bundle.containsKey("currency")) {
                __currency = bundle.getString("currency")
                if (__currency == null) {
                    throw IllegalArgumentException("Argument \"currency\" is marked as non-null but was " +
                            "passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currency\" is missing and does not have " +
                        "an android:defaultValue")
            }
            // Arguments are passed in declaration order; reaching this line means all five checks
            // passed.
            return M2MReviewBottomSheetArgs(__reviewResponse, __paymentMethod,
                __referenceNumber, __amount, __currency)
        }
    }
}
