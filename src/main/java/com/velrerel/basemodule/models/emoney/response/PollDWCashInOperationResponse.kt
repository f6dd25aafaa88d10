/*
 * Gson model for a polled cash-in operation, with helpers that compare the status string, ignoring
 * case, against DWCashInPollingStatus values so a poller can decide when to stop.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class PollDWCashInOperationResponse(
    @SerializedName("status")
    val status: String? = null,

    @SerializedName("cashInDetails")
    val cashInDetails: CashInDetailsResponse? = null,
    @SerializedName("paidOutstandingAmount")
    val paidOutstandingAmount: Double? = null,
    @SerializedName("currencySymbol")
    val currencySymbol: String? = null
) : BasePollingStatus {

    fun isExpired(): Boolean = (DWCashInPollingStatus.EXPIRED.value.equals(status, true))

    /**
     * A null or unrecognised status matches no value here, so polling continues; EXPIRED is not
     * counted as finished.
     */
    override fun isFinished(): Boolean = isSuccess() || DWCashInPollingStatus.FAILED.value.equals(status, true)

    fun isSuccess(): Boolean =
        (DWCashInPollingStatus.SUCCESS.value.equals(status, true) || DWCashInPollingStatus.CONSUMED.value.equals(status, true))
}
