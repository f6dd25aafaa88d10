/*
 * Pairs a date string with the list of transactions shown under it.
 */
package com.velrerel.basemodule.models.emoney.transactionhistory

import androidx.annotation.Keep

@Keep
data class TransactionHistoryItem(
    val date : String? = "",
    val transactions : List<TransactionHistoryItemInfo>? = listOf()
)
