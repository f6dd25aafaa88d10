/*
 * Holds one transaction as Gson reads it from JSON; every field is nullable, and the JSON key
 * version fills cashInVersion while other keys match property names.
 */
package com.velrerel.basemodule.models.emoney.transactionhistory

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TransactionHistoryItemInfo(
    val id: Long?,
    val amount: Double?,
    val formattedAmount: String?,
    val currency: String?,
    val title: String?,
    val transactionType: String?,
    val icon: String?,
    val status: String?,
    val statusMsg: String?,
    val statusColor: String?,
    val statusBackgroundColor: String?,
    val createdAt: String?,
    val displayDate: String?,
    val searchReferenceKeys: List<String?>?,
    @SerializedName("version") val cashInVersion: String?,
)
