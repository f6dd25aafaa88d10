package com.velrerel.basemodule.models.emoney.response

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** One loan a payment under review settles: its supplier, due date and the amount paid on it. */
@Keep
@Parcelize
data class LoanItem(
    val supplierName: String? = null,
    val dueDate: String? = null,
    val iconUrl: String? = null,
    val infoMessage: String? = null,
    val amount: Double? = null,
) : Parcelable
