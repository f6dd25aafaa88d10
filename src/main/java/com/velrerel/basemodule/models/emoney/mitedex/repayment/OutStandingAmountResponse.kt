/*
 * Wraps a Gson-parsed outstanding amount, currency symbol and delinquency flag, and exposes the
 * amount only as a formatted string and a presence check.
 */
package com.velrerel.basemodule.models.emoney.mitedex.repayment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.util.formatNumberString

@Keep
data class OutStandingAmountResponse(
    @SerializedName(value = "outstandingAmount")
    private val outstandingAmount: Double?,

    @SerializedName(value = "currencySymbol")
    private val currencySymbol: String?,

    @SerializedName(value = "isDelinquent")
    val isDelinquent: Boolean,
) {

    /**
     * A null currency symbol still leaves a trailing space after the number, and a null or zero
     * amount gives an empty string.
     */
    fun getOutstandingWithCurrency() =
        if (hasOutStandingAmount()) "${outstandingAmount?.formatNumberString()} ${currencySymbol.orEmpty()}"
        else ""

    /**
     * Only null and exactly 0.0 count as absent, so negative amounts count as present.
     */
    fun hasOutStandingAmount() = outstandingAmount != null && outstandingAmount != 0.0
}
