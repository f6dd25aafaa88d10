/*
 * Sealed Parcelable base for transaction workflows: subclasses set the step count, required
 * reference count, request and confirm action, and reference values keep their insertion order.
 */
package com.velrerel.basemodule.models.emoney.workflow

import confirmation.ConfirmAction

import android.os.Parcelable

import androidx.annotation.Keep

import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

@Keep
sealed class ApplicableWorkFlow : Parcelable {
    abstract var stepsCount: Int
    abstract var referenceCount: Int
    abstract var request: ReviewTransactionRequest

    open val isEnableBulk = false

    open val shouldCheckCardExists = false

    open val confirmAction = ConfirmAction.FINAL_PAGE

    val referenceNumberValues = LinkedHashMap<String, String>()

    fun addReferenceValue(key: String, value: String) {
        referenceNumberValues[key] = value
    }

    /**
     * True when the count reaches referenceCount: with referenceCount 2, a count of 2 or 3 passes
     * and 1 fails.
     */
    fun validate(referenceNumbersCount: Int) = referenceNumbersCount >= referenceCount
}
