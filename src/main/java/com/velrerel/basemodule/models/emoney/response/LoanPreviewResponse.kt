package com.velrerel.basemodule.models.emoney.response

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The review of a loan payment: the amount to pay, its cost (fees), what stays outstanding, and
 * the loans the amount settles, as the preview screen shows them.
 */
@Keep
@Parcelize
data class LoanPreviewResponse(
    val amount: Double? = null,
    val cost: Double? = null,
    val outstandingAmount: Double? = null,
    val loans: List<LoanItem>? = null,
) : Parcelable
