/*
 * Reads the two required navigation arguments of the review screen out of a Bundle, throwing as
 * soon as either one is missing or null.
 */
package com.velrerel.emoneymodule.platform.view.cashRequestReview

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.ReviewCashResponse
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class CashRequestReviewFragmentArgs(val amount: Int, val reviewCash: ReviewCashResponse) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CashRequestReviewFragmentArgs {
            // Sets the class loader so the stored ReviewCashResponse can be unmarshalled with this
            // module's classes.
            bundle.setClassLoader(CashRequestReviewFragmentArgs::class.java.classLoader)
            // The key is checked first because getInt returns 0 for a missing key, which would
            // hide the absence.
            if (!bundle.containsKey("amount")) {
                throw IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
            }
            val amount = bundle.getInt("amount")
            if (!bundle.containsKey("review_cash")) {
                throw IllegalArgumentException("Required argument \"review_cash\" is missing and does not have an android:defaultValue")
            }
            // Rejects argument types that a Bundle cannot store, before the value is read.
            if (!Parcelable::class.java.isAssignableFrom(ReviewCashResponse::class.java)
                && !Serializable::class.java.isAssignableFrom(ReviewCashResponse::class.java)) {
                throw UnsupportedOperationException(ReviewCashResponse::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present but holds null is rejected, because reviewCash is non-null.
            val reviewCash = bundle.get("review_cash") as ReviewCashResponse?
                ?: throw IllegalArgumentException("Argument \"review_cash\" is marked as non-null but was passed a null value.")
            return CashRequestReviewFragmentArgs(amount, reviewCash)
        }
    }
}
