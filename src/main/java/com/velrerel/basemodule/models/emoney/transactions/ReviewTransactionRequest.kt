/*
 * Base for parcelable review requests; sourceTransaction always returns whatever referenceNumber
 * the subclass holds.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
abstract class ReviewTransactionRequest: Parcelable {
    abstract var referenceNumber: String?
    val sourceTransaction: String?
        get() = referenceNumber
}
