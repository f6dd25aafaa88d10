/*
 * Declares the transaction history queries: a paged, filtered list, summary card data, and detail
 * lookups by transaction id for general, cash-in, cash-in V2 and loan payment transactions, each
 * reporting through a CoroutinesHelpers callback.
 */
package com.velrerel.emoneymodule.core.domain.transactionhistory

import app.result2.CoroutinesHelpers

import com.velrerel.basemodule.models.emoney.TransactionHistoryFilterRequest
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.Transaction

interface TransactionsHistoryUseCase {

    /**
     * Unlike the other detail lookups, this one also takes a currency string.
     */
    fun getCashInTransactionV2Details(
        transactionId: Long,
        currency: String,
        callback: (CoroutinesHelpers) -> Unit
    )

    fun getTransactionDetails(
        transactionId: Long,
        callback: (CoroutinesHelpers) -> Unit
    )

    fun getCashInTransactionDetails(
        transactionId: Long,
        callback: (CoroutinesHelpers) -> Unit
    )

    fun getLoanPaymentTransactionDetails(
        transactionId: Long,
        callback: (CoroutinesHelpers) -> Unit
    )


    /**
     * offset and limit select a page of the list, and filterRequest narrows which transactions it
     * holds.
     */
    fun getTransactions(
        offset: Int,
        limit: Int,
        filterRequest: TransactionHistoryFilterRequest,
        callback: (CoroutinesHelpers) -> Unit
    )

    fun getTransactionsSummaryCardData(
        callback: (CoroutinesHelpers) -> Unit
    )
}
