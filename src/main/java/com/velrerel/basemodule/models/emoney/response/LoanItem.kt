package com.velrerel.basemodule.models.emoney.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.credit.loanpaidamount.LoanPaidAmountColors
import com.velrerel.basemodule.models.emoney.credit.loanpaidamount.LoanPaidAmountStatus
import kotlinx.parcelize.Parcelize

/** One loan a payment under review settles: its supplier, due date, the amount paid on it and its status. */
@Keep
@Parcelize
data class LoanItem(
    val supplierName: String? = null,
    val dueDate: String? = null,
    val iconUrl: String? = null,
    val infoMessage: String? = null,
    val amount: Double? = null,
    val status: LoanPaidAmountStatus? = null,
    val colors: LoanPaidAmountColors? = null,
) : Parcelable
