/*
 * Wraps the transaction history payload, a list of date groups under data.
 */
package com.velrerel.basemodule.models.emoney.transactionhistory

import androidx.annotation.Keep

@Keep
class TransactionHistoryResponse(
    val data : List<TransactionHistoryItem>? = listOf()
)
