/*
 * Gson-mapped payload for the cash-in final page. Every field is nullable, so JSON keys that are
 * missing leave their fields null. It nests calculation details, cash-in amount details and a
 * wallet balance entry.
 */
package com.velrerel.basemodule.models.emoney.cashinfinalpage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.m2m.CalculationsDetailDto
import com.velrerel.basemodule.models.emoney.response.WalletBalanceEntry

@Keep
data class PaymentMethodNormeTecPageDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("status") val status: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subTitle") val subTitle: String?,
    @SerializedName("subIcon") val subIcon: String?,
    @SerializedName("calculationsDetails") val calculationsDetails: List<CalculationsDetailDto>?,
    @SerializedName("cashInAmountDetails") val cashInAmountDetails: CashInAmountDetailsResponse?,
    @SerializedName("paymentMethod") val paymentMethod: String?,
    @SerializedName("walletBalance") val walletBalance: WalletBalanceEntry?
)
