/*
 * Gson model for a transaction summary card whose property names differ from the JSON keys:
 * totalAmount, retailerCut and outstandingCollectionAmount fill the paid, profit and credit
 * amounts.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TransactionSummaryCardResponse(
    @SerializedName("totalAmount")
    val totalPaidAmount: Double?,
    @SerializedName("retailerCut")
    val totalProfitAmount: Double?,
    @SerializedName("outstandingCollectionAmount")
    val creditAmount: Double?,
    @SerializedName("upcomingCollectionDate")
    val upcomingCollectionDate: String?,
)
