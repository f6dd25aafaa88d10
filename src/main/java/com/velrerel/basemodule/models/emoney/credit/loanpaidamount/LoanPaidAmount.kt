/*
 * Describes one paid loan amount read by Gson, with nested colors and status objects.
 */
package com.velrerel.basemodule.models.emoney.credit.loanpaidamount

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes the nested colors and status too, so both types must stay Parcelable.
 */
@Keep
@Parcelize
data class LoanPaidAmount(
    @SerializedName("colors")
    val colors: LoanPaidAmountColors?,
    @SerializedName("dueDate")
    val dueDate: String?,
    @SerializedName("orderID")
    val orderID: String?,
    @SerializedName("paidAmount")
    val paidAmount: String?,
    @SerializedName("status")
    val status: LoanPaidAmountStatus?,
    @SerializedName("supplierName")
    val supplierName: String?
) : Parcelable
