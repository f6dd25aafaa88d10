/*
 * Carries the server's check before repaying a loan by digital wallet: amounts owed, a wallet
 * number to prefill with its pattern and error text, the payment method, and any pending
 * transaction.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class DigitalPaymentLoanValidation(
    @SerializedName(value = "outstandingAmount")
    val outstandingAmount: Double? = 0.0,
    @SerializedName(value = "overdueAmount")
    val overdueAmount: Double? = 0.0,
    @SerializedName(value = "frequentWalletNumber")
    var frequentWalletNumber: String?,
    @SerializedName(value = "walletNumberRegex")
    val walletNumberRegex: String?,
    @SerializedName(value = "walletNumberErrorMessage")
    val walletNumberErrorMessage: String?,
    @SerializedName(value = "paymentMethod")
    val paymentMethod: String?,
    @SerializedName(value = "paymentMethodDisplayName")
    val paymentMethodDisplayName: String?,
    @SerializedName(value = "pendingTransaction")
    val pendingTransaction: DWLoanPaymentInitResponse?,
    val currency: String?
) : Serializable
