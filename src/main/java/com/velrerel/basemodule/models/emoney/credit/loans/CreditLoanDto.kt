/*
 * Holds one credit loan as Gson reads it from JSON: its amounts, status, payment history and
 * installment schedule. Every field is nullable, so absent keys arrive as null.
 */
package com.velrerel.basemodule.models.emoney.credit.loans

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills totalLoanAmount from "totalFineAmount" or "totalLoanAmount", and outstandingAmount
 * from "totalRemainingAmount" or "outstandingAmount", so either key name is accepted.
 */
@Keep
data class CreditLoanDto(
    @SerializedName("dueDate") val dueDate: String?,
    @SerializedName("logoUrl") val logoUrl: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("status") val uiStatus: UiStatusDto?,
    @SerializedName(value = "totalFineAmount", alternate = ["totalLoanAmount"])
    val totalLoanAmount: Double?,
    @SerializedName("totalPaidAmount") val totalPaidAmount: Double?,
    @SerializedName(value = "totalRemainingAmount", alternate = ["outstandingAmount"])
    val outstandingAmount: Double?,
    @SerializedName("loanType") val type: String?,
    @SerializedName("loanPayments") val loanPayments: List<LoanPaymentDto>?,
    @SerializedName("installments") val installments: List<LoanInstallmentDto>?,
    @SerializedName("message") val message: String?,
    @SerializedName("loanId") val loanId: Long?,
)
